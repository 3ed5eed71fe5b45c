package transport;

/** Makes the creation contexts transport backends are built with. */
public interface ContextFactory {
}
