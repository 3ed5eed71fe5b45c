package common;

/**
 * Small static helpers used by the transition code.
 */
public final class Utils {

    /**
     * Checks a value that must be absent: the current-scene tag of a scene root never holds a
     * scene in this app, so anything found there is an error.
     */
    public static void checkValue(Object value) {
        if (value != null) throw new IllegalStateException("Unexpected value: " + value);
    }
}
