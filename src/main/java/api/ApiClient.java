package api;

/** A client of a Google Play services API. */
public interface ApiClient {
    /** The least Google Play services version the client works with. */
    int minVersion();
}
