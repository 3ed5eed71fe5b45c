package registry;

/** A registered conversion from a source class to a target class. */
public class Entry {
    public final Class source;
    public final Class target;

    public Entry(Class source, Class target) {
        this.source = source;
        this.target = target;
    }
}
