package state;

import androidx.lifecycle.MutableLiveData;

import model.LoadState;

/**
 * Observable load state of the remote config.
 */
public final class StateHolder extends MutableLiveData<LoadState> {
}
