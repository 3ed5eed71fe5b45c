package callbacks;

/** Marks a receiver of state changes. */
public interface StateListener {
}
