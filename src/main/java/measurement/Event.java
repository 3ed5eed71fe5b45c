package measurement;

/** An event handed to observer functions; state is replaced when an observer's changes are rolled back. */
public class Event {
    public EventState state;

    public Event(EventState state) {
        this.state = state;
    }
}
