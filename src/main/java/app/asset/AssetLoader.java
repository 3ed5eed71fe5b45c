/*
 * Prepares to load app assets. The constructor stores the executor, callback, path and file, and
 * picks a byte table for the running SDK level. openStream opens one asset as a stream, and
 * postResult hands a result to the callback on the executor. Errors and results both reach the
 * caller through the one LoadCallback, so it may be called from the executor's thread as well as
 * the caller's.
 */
package app.asset;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;


public final class AssetLoader {
    public final LoadCallback callback;
    public final Executor executor;
    public final String path;
    public final File file;
    /**
     * Null when the running SDK level is below 24 or above 34.
     */
    public final byte[] key;
    public byte[] buffer;
    public AssetEntry[] entries;
    public boolean closed = false;

    public AssetLoader(AssetManager manager, Executor executor, LoadCallback callback, String path, File file) {
        this.executor = executor;
        this.callback = callback;
        this.path = path;
        this.file = file;
        // Pick the byte table that matches the running SDK level; other levels get none.
        int sdk = Build.VERSION.SDK_INT;
        byte[] key1 = null;
        if (sdk >= 24 && sdk <= 34) {
            switch (sdk) {
                case 24:
                case 25:
                    key1 = AssetKeys.KEY_24_25;
                    break;
                case 26:
                    key1 = AssetKeys.KEY_26;
                    break;
                case 27:
                    key1 = AssetKeys.KEY_27;
                    break;
                case 28:
                case 29:
                case 30:
                    key1 = AssetKeys.KEY_28_30;
                    break;
                case 31:
                case 32:
                case 33:
                case 34:
                    key1 = AssetKeys.KEY_31_34;
                    break;
                default:
                    break;
            }
        }

        this.key = key1;
    }

    /**
     * Returns a stream over the named asset, or null when opening fails with
     * FileNotFoundException; if that exception's message mentions "compressed", the callback's
     * onError runs before null is returned. Other IOExceptions propagate to the caller.
     */
    public final FileInputStream openStream(AssetManager manager, String p) throws IOException {
        try {
            FileInputStream fis = manager.openFd(p).createInputStream();
            return fis;
        } catch (FileNotFoundException exception) {
            String message = exception.getMessage();
            if (message != null && message.contains("compressed")) callback.onError();
        }

        return null;
    }

    /**
     * Kind 0 makes the task read this loader's callback when it runs, so onResult is delivered by
     * the executor rather than on the calling thread.
     */
    public final void postResult(int position, Serializable value) {
        CallbackTask task = new CallbackTask(this, position, value, 0);
        executor.execute(task);
    }

}
