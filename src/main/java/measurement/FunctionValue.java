package measurement;

import java.util.ArrayList;
import java.util.List;

import runtime.Scope;

/** A script function: parameter names and body statements, run in a child of the scope it was defined in. */
public final class FunctionValue extends Value implements Invocable {
    /** The function's name, null when it has none. */
    public final String name;
    public final List<Value> parameters;
    public final ArrayList body;
    public final Scope closure;

    public FunctionValue(String name, List<Value> parameters, List body, Scope closure) {
        this.name = name;
        this.parameters = parameters;
        this.body = new ArrayList(body);
        this.closure = closure;
    }

    /**
     * Evaluates every arg in scope, left to right, and binds them to the parameters (missing ones
     * are UNDEFINED), then runs the body. Gives the value of a return, else UNDEFINED.
     */
    @Override
    public Value call(Scope scope, List args) {
        List<Value> values = new ArrayList<>();
        for (Object arg : args) values.add(scope.evaluate((Value) arg));
        Scope local = closure.createChild();
        for (int i = 0; i < parameters.size(); i++) {
            local.declare(parameters.get(i).stringValue(), i < values.size() ? values.get(i) : UNDEFINED);
        }
        Value result = local.evaluateBlock(new ArrayValue(body));
        return result instanceof ControlValue && "return".equals(((ControlValue) result).kind) ? ((ControlValue) result).value : UNDEFINED;
    }

    /** A function's one method is "call", which calls it. */
    @Override
    public Value invoke(String method, Scope scope, List args) {
        return "call".equals(method) ? call(scope, args) : super.invoke(method, scope, args);
    }

    @Override
    public String stringValue() {
        return "function " + (name == null ? "" : name) + "() { [code] }";
    }
}
