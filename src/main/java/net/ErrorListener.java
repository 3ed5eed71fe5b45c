package net;

/** Told when a request fails. */
public interface ErrorListener {
    void onLoadFailure(RequestError error);
}
