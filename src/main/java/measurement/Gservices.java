package measurement;

/** The process-wide Gservices flag reader. */
public final class Gservices {
    public static final GservicesDelegate delegate = new GservicesDelegate();
}
