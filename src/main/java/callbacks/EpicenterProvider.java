package callbacks;

/**
 * Supplies the point a transition radiates from; a set hands it on to its children.
 */
public interface EpicenterProvider {
}
