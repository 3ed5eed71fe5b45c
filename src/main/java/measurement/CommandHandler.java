package measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import runtime.Scope;

/**
 * Runs the commands of one kind (see Command.kind). Kind 6 has no commands: it is the fallback that
 * calls script functions by name.
 */
public final class CommandHandler {
    public final int kind;
    public final List<Command> commands = new ArrayList<>();

    public CommandHandler(int kind) {
        this.kind = kind;
        for (Command command : Command.values()) {
            if (command.kind == kind) commands.add(command);
        }
    }

    public void unsupported(String name) {
        throw new UnsupportedOperationException("Command " + name + " is not supported by handler " + kind);
    }

    /** JavaScript ==: undefined equals null, booleans compare as numbers, numbers and strings as numbers, objects by their string form. */
    public static boolean looseEquals(Value left, Value right) {
        int l = typeOf(left);
        int r = typeOf(right);
        if (l == r) return ScriptChecks.strictEquals(left, right);
        if (l < 2 && r < 2) return true;
        if (l == 2) return looseEquals(new NumberValue(left.numberValue()), right);
        if (r == 2) return looseEquals(left, new NumberValue(right.numberValue()));
        if (l > 2 && r > 2 && l < 5 && r < 5) return left.numberValue().doubleValue() == right.numberValue();
        if (l == 5 && r > 2) return looseEquals(new StringValue(left.stringValue()), right);
        if (r == 5 && l > 2) return looseEquals(left, new StringValue(right.stringValue()));
        return false;
    }

    /** JavaScript <: two strings compare by characters, anything else as numbers (NaN gives false). */
    public static boolean lessThan(Value left, Value right) {
        left = primitive(left);
        right = primitive(right);
        if (left instanceof StringValue && right instanceof StringValue) return left.stringValue().compareTo(right.stringValue()) < 0;
        return left.numberValue() < right.numberValue();
    }

    /** JavaScript <=, with the same rules as lessThan. */
    public static boolean lessOrEqual(Value left, Value right) {
        left = primitive(left);
        right = primitive(right);
        if (left instanceof StringValue && right instanceof StringValue) return left.stringValue().compareTo(right.stringValue()) <= 0;
        return left.numberValue() <= right.numberValue();
    }

    /** Arguments: the name (anything but a string leaves the function unnamed), a list of parameter names, then the body statements. */
    public static FunctionValue defineFunction(Scope scope, ArrayList args) {
        Value name = scope.evaluate((Value) args.get(0));
        Value parameters = scope.evaluate((Value) args.get(1));
        if (!(parameters instanceof ArrayValue)) throw new IllegalArgumentException("Function parameters are not a list");
        return new FunctionValue(name instanceof StringValue ? name.stringValue() : null, ((ArrayValue) parameters).toList(), args.subList(2, args.size()), scope);
    }

    public static Value forIn(LoopBinding binding, Iterator keys, Value body) {
        return loop(binding, keys, body);
    }

    /** Walks the elements of an array or the characters of a string; other values fail. */
    public static Value forOf(LoopBinding binding, Value iterable, Value body) {
        List<Value> items = new ArrayList<>();
        if (iterable instanceof ArrayValue) items = ((ArrayValue) iterable).toList();
        else if (iterable instanceof StringValue) {
            for (char c : iterable.stringValue().toCharArray()) items.add(new StringValue(String.valueOf(c)));
        } else throw new IllegalArgumentException("Non-iterable type in for...of loop: " + iterable.stringValue());
        return loop(binding, items.iterator(), body);
    }

    /** Runs body once per item: a break ends the loop, a return is passed out, continue goes on. */
    public static Value loop(LoopBinding binding, Iterator items, Value body) {
        while (items.hasNext()) {
            Value result = binding.bind((Value) items.next()).evaluateBlock((ArrayValue) body);
            if (result instanceof ControlValue) {
                if ("break".equals(((ControlValue) result).kind)) break;
                if ("return".equals(((ControlValue) result).kind)) return result;
            }
        }
        return Value.UNDEFINED;
    }

    /** 0 undefined, 1 null, 2 boolean, 3 number, 4 string, 5 object. */
    public static int typeOf(Value value) {
        if (value instanceof UndefinedValue) return 0;
        if (value == Value.NULL) return 1;
        if (value instanceof BooleanValue) return 2;
        if (value instanceof NumberValue) return 3;
        return value instanceof StringValue ? 4 : 5;
    }

    /** JavaScript ToPrimitive: objects become their string form. */
    public static Value primitive(Value value) {
        return value instanceof PropertyHolder ? new StringValue(value.stringValue()) : value;
    }
}
