/*
 * The undefined value converts to NaN, "undefined" and false. All instances equal each other, so
 * any instance matches UNDEFINED.
 */
package measurement;

/** JavaScript undefined; every instance equals every other. */
public final class UndefinedValue extends Value {
    @Override
    public Double numberValue() {
        return Double.NaN;
    }

    @Override
    public String stringValue() {
        return "undefined";
    }

    @Override
    public boolean booleanValue() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UndefinedValue;
    }

    @Override
    public int hashCode() {
        // A constant hash agrees with equals, under which every instance is equal.
        return 0;
    }
}
