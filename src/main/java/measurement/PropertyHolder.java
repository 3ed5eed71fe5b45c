package measurement;

/** A value with named properties. */
public interface PropertyHolder {
    /** The property's value, or UNDEFINED when there is none. */
    Value getProperty(String name);

    void setProperty(String name, Value value);
}
