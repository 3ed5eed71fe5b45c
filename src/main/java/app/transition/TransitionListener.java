package app.transition;

/**
 * Told when a transition starts and when it ends.
 */
public interface TransitionListener {
    void onTransitionStart();

    void onTransitionEnd(Transition transition);
}
