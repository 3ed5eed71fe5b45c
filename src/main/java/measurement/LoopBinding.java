package measurement;

import runtime.Scope;

/** How a for-in/for-of loop binds its variable for each pass. */
public final class LoopBinding {
    public final Scope scope;
    public final String name;
    /** 0 const and 1 let (a new child scope each pass), 2 plain (assigned in scope). */
    public final int mode;

    public LoopBinding(Scope scope, String name, int mode) {
        this.scope = scope;
        this.name = name;
        this.mode = mode;
    }

    /** Binds the variable to value and returns the scope the body runs in. */
    public Scope bind(Value value) {
        if (mode == 2) {
            scope.assign(name, value);
            return scope;
        }
        Scope pass = scope.createChild();
        pass.declare(name, value);
        if (mode == 0) pass.constants.put(name, Boolean.TRUE);
        return pass;
    }
}
