package measurement;

/** Gives a script the event's current state as properties: reads and writes go to event.state. */
public final class HelperValue extends Value implements PropertyHolder {
    public final Event event;

    public HelperValue(Event event) {
        this.event = event;
    }

    @Override
    public Value getProperty(String name) {
        Value value = event.state.params.get(name);
        return value == null ? UNDEFINED : value;
    }

    @Override
    public void setProperty(String name, Value value) {
        event.state.params.put(name, value);
    }
}
