package callbacks;

import androidx.activity.ComponentActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import config.RemoteConfigManager;

import logging.Logger;

/**
 * Callback chosen by kind: 2 runs its owner when the remote-config fetch succeeds, 3 marks the
 * fetch failed, 6 and 11 go back from their screen.
 */
public final class ActionCallback implements Runnable, OnSuccessListener<Object>, OnFailureListener {
    public final int kind;
    public final Object owner;

    public ActionCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 2) {
            ((Runnable) owner).run();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 3) {
            Logger.error("Remote config not fetched", e);
            ((RemoteConfigManager) owner).onFetchComplete(false);
        }
    }

    @Override
    public void run() {
        if (kind == 6 || kind == 11) {
            ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
