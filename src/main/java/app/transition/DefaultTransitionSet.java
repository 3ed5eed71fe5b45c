package app.transition;

/**
 * The set TransitionUtils fills with the default children and plays when no transition is given.
 */
public class DefaultTransitionSet extends TransitionSet {
}
