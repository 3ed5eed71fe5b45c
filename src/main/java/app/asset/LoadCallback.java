/*
 * Receives either an error signal or a positioned result from asset loading.
 */
package app.asset;

public interface LoadCallback {
    void onError();
    void onResult(int position, Object value);
}
