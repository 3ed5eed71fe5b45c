package callbacks;

/** Marks a receiver of results. */
public interface ResultListener {
}
