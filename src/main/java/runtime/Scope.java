package runtime;

import java.util.HashMap;
import java.util.Map;

import app.backend.TaggedHolder;
import measurement.ArrayValue;
import measurement.ControlValue;
import measurement.Value;

/** Variables of a script, chained to the enclosing scope, evaluated by the tag-27 interpreter. */
public final class Scope {
    /** Names declared as constants in this scope; assigning one fails. */
    public final Map<String, Boolean> constants = new HashMap<>();
    public final Map<String, Value> variables = new HashMap<>();
    public final TaggedHolder interpreter;
    public final Scope parent;

    public Scope(TaggedHolder interpreter) {
        this(interpreter, null);
    }

    public Scope(TaggedHolder interpreter, Scope parent) {
        this.interpreter = interpreter;
        this.parent = parent;
    }

    public Value evaluate(Value statement) {
        return interpreter.evaluate(this, statement);
    }

    /** Evaluates the statements in order; a control value (break, continue, return) stops and is returned. */
    public Value evaluateBlock(ArrayValue block) {
        Value result = Value.UNDEFINED;
        for (int i = 0; i < block.length(); i++) {
            result = evaluate(block.get(i));
            if (result instanceof ControlValue) break;
        }
        return result;
    }

    public Scope createChild() {
        return new Scope(interpreter, this);
    }

    /** Defines name in this scope, hiding any outer one. */
    public void declare(String name, Value value) {
        variables.put(name, value);
    }

    /** Sets name where it is defined; a name defined nowhere is defined in this scope. */
    public void assign(String name, Value value) {
        Scope owner = find(name);
        if (owner == null) owner = this;
        else if (owner.constants.containsKey(name)) throw new IllegalStateException("Can't assign to constant " + name);
        owner.variables.put(name, value);
    }

    public Value get(String name) {
        Scope owner = find(name);
        if (owner == null) throw new IllegalArgumentException(name + " is not defined");
        return owner.variables.get(name);
    }

    public boolean has(String name) {
        return find(name) != null;
    }

    public Scope find(String name) {
        for (Scope scope = this; scope != null; scope = scope.parent) {
            if (scope.variables.containsKey(name)) return scope;
        }
        return null;
    }
}
