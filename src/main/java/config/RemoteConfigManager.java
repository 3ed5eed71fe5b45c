package config;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import model.LoadState;

/**
 * Remote-config manager: holds the remote config, the state of its fetch and the ad gate read
 * from it.
 */
public final class RemoteConfigManager {
    public final int kind;
    public final MutableLiveData<LoadState> state = new MutableLiveData<>();
    public final FirebaseRemoteConfig remoteConfig = new FirebaseRemoteConfig();

    public RemoteConfigManager(int kind) {
        this.kind = kind;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * True when the remote config asks for an ad before navigation.
     */
    public boolean shouldShowAd() {
        return remoteConfig.getBoolean("show_interstitial");
    }

    /**
     * Called by the fetch listeners once the fetch and activation end.
     */
    public void onFetchComplete(boolean success) {
        state.setValue(success ? LoadState.LOADED : LoadState.FAILED);
    }
}
