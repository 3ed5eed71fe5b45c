package measurement;

import java.math.BigDecimal;

/** A number. Equality is numeric: NaN equals nothing, 0 equals -0. */
public final class NumberValue extends Value {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public Double numberValue() {
        return value;
    }

    @Override
    public String stringValue() {
        if (value.isNaN()) return "NaN";
        if (value.isInfinite()) return value > 0 ? "Infinity" : "-Infinity";
        // Whole numbers print without a fraction, as in JavaScript: 3, not 3.0.
        if (value == Math.rint(value) && Math.abs(value) < 1e21) return new BigDecimal(value).toPlainString();
        return value.toString();
    }

    @Override
    public boolean booleanValue() {
        return value != 0 && !value.isNaN();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NumberValue && value.doubleValue() == ((NumberValue) other).value;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value + 0.0);
    }
}
