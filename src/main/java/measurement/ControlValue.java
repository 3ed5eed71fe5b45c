package measurement;

/** The outcome of break, continue or return, passed up until a loop, switch or function takes it. */
public final class ControlValue extends Value {
    /** "break", "continue" or "return". */
    public final String kind;
    /** The returned value, UNDEFINED for break and continue. */
    public final Value value;

    public ControlValue(String kind, Value value) {
        this.kind = kind;
        this.value = value;
    }
}
