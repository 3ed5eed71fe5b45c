package messaging;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;

/** Sends requests to Google Play services and gives their replies. */
public class RpcManager extends Rpc {
    public RpcManager(Context context) {
        super(context);
    }

    public Task<Bundle> sendRequest(Bundle request) {
        return send(request);
    }
}
