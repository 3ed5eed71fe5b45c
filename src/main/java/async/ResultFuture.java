package async;

import java.util.concurrent.CompletableFuture;

/** A future completed by whoever holds it. */
public class ResultFuture<V> extends CompletableFuture<V> {
    /** Completes the future with value; false when it was already done. */
    public boolean set(V value) {
        return complete(value);
    }
}
