package measurement;

import java.util.ArrayList;
import java.util.List;

/** A statement: a command name (a Command, or a script function) and its unevaluated arguments. */
public final class Call extends Value {
    public final String name;
    public final ArrayList arguments;

    public Call(String name, List arguments) {
        this.name = name;
        this.arguments = new ArrayList(arguments);
    }
}
