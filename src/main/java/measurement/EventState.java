package measurement;

import java.util.HashMap;

/** The parameters of an event that observer functions may change. */
public class EventState {
    public final HashMap<String, Value> params = new HashMap<>();

    /** A copy whose parameters can change without touching this one's. */
    @Override
    public EventState clone() {
        EventState copy = new EventState();
        copy.params.putAll(params);
        return copy;
    }
}
