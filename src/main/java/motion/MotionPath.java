package motion;

/**
 * Describes the path along which a transition moves a view; a set hands it on to its children.
 */
public interface MotionPath {
}
