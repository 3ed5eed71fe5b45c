/*
 * Wraps a Boolean as a script value: 1 or 0 as a number, "true" or "false" as a string. It equals
 * only another BooleanValue holding the same value.
 */
package measurement;

public final class BooleanValue extends Value {
    public final Boolean value;

    public BooleanValue(Boolean value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        return value ? 1.0 : 0.0;
    }

    @Override
    public String stringValue() {
        return value.toString();
    }

    @Override
    public boolean booleanValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BooleanValue && value.equals(((BooleanValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
