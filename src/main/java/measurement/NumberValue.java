package measurement;

import java.math.BigDecimal;
import java.math.MathContext;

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
        // As JavaScript: the fewest digits that give the value back, plain from 1e-6 up to below 1e21
        // (3, not 3.0; 0.00025, not 2.5E-4), else in exponent form (1e+21, 2.5e-7).
        BigDecimal exact = new BigDecimal(value);
        BigDecimal shortest;
        int precision = 1;
        do shortest = exact.round(new MathContext(precision++)); while (shortest.doubleValue() != value);
        shortest = shortest.stripTrailingZeros();
        String digits = shortest.unscaledValue().abs().toString();
        int exponent = digits.length() - shortest.scale() - 1;
        if (exponent >= -6 && exponent < 21) return shortest.toPlainString();
        String fraction = digits.length() > 1 ? "." + digits.substring(1) : "";
        return (value < 0 ? "-" : "") + digits.charAt(0) + fraction + (exponent < 0 ? "e" : "e+") + exponent;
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
