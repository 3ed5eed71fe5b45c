package measurement;

import java.util.List;
import java.util.regex.Pattern;

import runtime.Scope;

/** Argument checks and JavaScript conversions shared by the interpreter. */
public final class ScriptChecks {
    public static final Pattern DECIMAL = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    public static void checkScope(Scope scope) {
        if (scope == null) throw new IllegalArgumentException("A scope is needed to evaluate a statement");
    }

    /** The command whose name is name; an unknown name fails with IllegalArgumentException. */
    public static Command commandOf(String name) {
        return Command.valueOf(name);
    }

    public static void checkArgCount(Command command, int expected, List args) {
        checkNamedArgCount(command.name(), expected, args);
    }

    public static void checkMinArgCount(Command command, int min, List args) {
        if (args.size() < min) throw new IllegalArgumentException(command + " requires at least " + min + " arguments, found " + args.size());
    }

    public static void checkNamedArgCount(String name, int expected, List args) {
        if (args.size() != expected) throw new IllegalArgumentException(name + " requires " + expected + " arguments, found " + args.size());
    }

    /** JavaScript ToInt32: NaN and infinities give 0, others are truncated and wrapped modulo 2^32. */
    public static int toInt32(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) return 0;
        return (int) (long) ((number < 0 ? Math.ceil(number) : Math.floor(number)) % 4294967296.0);
    }

    /** JavaScript ===: same kind and value for primitives, the same object otherwise. */
    public static boolean strictEquals(Value left, Value right) {
        return left.equals(right);
    }

    /** Whether key is usable as an array index: a whole number, not negative, or its text ("0", "1", ...). */
    public static boolean isIndex(Value key) {
        if (key instanceof StringValue) return indexOf(key.stringValue()) >= 0;
        if (!(key instanceof NumberValue)) return false;
        double number = key.numberValue();
        return number >= 0 && number <= Integer.MAX_VALUE && number == Math.rint(number);
    }

    /** The index a property name stands for ("0", "1", ...), or -1. */
    static int indexOf(String name) {
        Value key = new NumberValue(toNumber(name));
        return isIndex(key) && name.equals(key.stringValue()) ? key.numberValue().intValue() : -1;
    }

    /** JavaScript ToNumber of a string: blank is 0, decimal, hex and Infinity literals parse, anything else is NaN. */
    static Double toNumber(String text) {
        String s = text.trim();
        if (s.isEmpty()) return 0.0;
        if (DECIMAL.matcher(s).matches()) return Double.parseDouble(s);
        if (s.matches("0[xX][0-9a-fA-F]+")) return new java.math.BigInteger(s.substring(2), 16).doubleValue();
        if (s.matches("[+-]?Infinity")) return s.startsWith("-") ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        return Double.NaN;
    }
}
