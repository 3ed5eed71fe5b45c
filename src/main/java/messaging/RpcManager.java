package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/** Sends requests to Google Play services and gives their replies. */
public interface RpcManager {
    Task<Bundle> sendRequest(Bundle request);
}
