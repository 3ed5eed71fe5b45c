package inject;

/** Builds an instance each time get is called. */
public interface Factory {
    Object get();
}
