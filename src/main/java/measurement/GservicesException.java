package measurement;

/** The Gservices provider could not be queried. */
public class GservicesException extends Exception {
    public GservicesException(String message) {
        super(message);
    }
}
