/*
 * Defers one onResult call so an executor can run it, and routes it by kind either through an
 * AssetLoader's callback or straight to a LoadCallback.
 */
package app.asset;

import java.io.Serializable;

public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final int position;
    public final Object value;

    /**
     * The owner must be an AssetLoader when kind is 0 and a LoadCallback otherwise, or run fails
     * with ClassCastException.
     */
    public CallbackTask(Object owner, int position, Serializable value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 0 goes through the loader's callback, any other kind calls the owner directly.
        if (kind != 0) {
            ((LoadCallback) owner).onResult(position, value);
            return;
        }
        ((AssetLoader) owner).callback.onResult(position, value);
    }
}
