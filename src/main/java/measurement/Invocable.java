package measurement;

import java.util.List;

import runtime.Scope;

/** A value that can be called. */
public interface Invocable {
    /** Calls it with args, which are evaluated in scope. */
    Value call(Scope scope, List args);
}
