package util;

import java.util.Objects;

public final class Checks {
    /** Fails with NullPointerException when reference is null. */
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }
}
