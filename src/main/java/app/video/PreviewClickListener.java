/*
 * Click handler for the video preview screen; its action code, set at construction, chooses what a
 * click does. Action 0 leaves the screen, showing an ad first when remote config allows it. Any
 * other code saves the chosen video in preferences and shows a success dialog.
 */
package app.video;

import ads.AdHelper;

import callbacks.ActionCallback;

import android.content.SharedPreferences;
import android.view.View;

import com.altador.batteryanimation.AppApplication;
import com.altador.batteryanimation.ui.video.VideoPreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPreviewActivity activity;

    public PreviewClickListener(VideoPreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        VideoPreviewActivity a = this.activity;
        switch (action) {
            case 0: {
                // If remote config asks for an ad, it is shown with an ActionCallback(11,
                // activity), and the back press is not made here.
                if (((AppApplication) a.getApplication()).remoteConfigManager.shouldShowAd()) {
                    AdHelper.show(a, new ActionCallback(11, a));
                } else {
                    // With no ad, the click goes through the back dispatcher, so any registered
                    // back callbacks run as they would for a back press.
                    a.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            }
            default: {
                // Any action other than 0 stores "isrVideo" as true and "videoPath" as the
                // activity's filePath, each applied asynchronously, then shows the success dialog.
                prefs.PreferenceHelper store = a.preferenceHelper;
                ((SharedPreferences.Editor) store.editor).putBoolean("isrVideo", true);
                ((SharedPreferences.Editor) store.editor).apply();
                prefs.PreferenceHelper pathStore = a.preferenceHelper;
                String path = a.filePath;
                ((SharedPreferences.Editor) pathStore.editor).putString("videoPath", path);
                ((SharedPreferences.Editor) pathStore.editor).apply();
                new dialogs.SuccessDialog().show(a.getSupportFragmentManager(), "success_dialog");
                return;
            }
        }
    }
}
