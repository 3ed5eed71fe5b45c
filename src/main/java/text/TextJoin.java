package text;

public final class TextJoin {
    /** first, separator and second in a row, e.g. "a", "=", "1" gives "a=1". */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
