package measurement;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import runtime.Scope;

/**
 * A script value. Conversions follow JavaScript: numberValue is ToNumber, stringValue ToString and
 * booleanValue ToBoolean. Objects convert to numbers through their string form.
 */
public abstract class Value {
    public static final Value UNDEFINED = new UndefinedValue();
    /** JavaScript null: typeof gives "object"; it converts to 0, "null" and false. */
    public static final Value NULL = new Value() {
        @Override
        public Double numberValue() {
            return 0.0;
        }

        @Override
        public String stringValue() {
            return "null";
        }

        @Override
        public boolean booleanValue() {
            return false;
        }
    };
    public static final Value TRUE = new BooleanValue(true);
    public static final Value FALSE = new BooleanValue(false);
    public static final Value BREAK = new ControlValue("break", UNDEFINED);
    public static final Value CONTINUE = new ControlValue("continue", UNDEFINED);
    public static final Value RETURN = new ControlValue("return", UNDEFINED);

    public Double numberValue() {
        return ScriptChecks.toNumber(stringValue());
    }

    public String stringValue() {
        return "[object Object]";
    }

    public boolean booleanValue() {
        return true;
    }

    /** The keys a for-in loop walks: none unless the value has properties or indexes. */
    public Iterator<Value> keys() {
        return Collections.emptyIterator();
    }

    /**
     * Calls the method called name on this value with args. A property holder's method is the
     * function stored under that name; other values have no methods.
     */
    public Value invoke(String name, Scope scope, List args) {
        Value method = this instanceof PropertyHolder ? ((PropertyHolder) this).getProperty(name) : UNDEFINED;
        if (!(method instanceof Invocable)) throw new IllegalArgumentException(name + " is not a function");
        return ((Invocable) method).call(scope, args);
    }
}
