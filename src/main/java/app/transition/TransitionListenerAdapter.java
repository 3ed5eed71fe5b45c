package app.transition;

/**
 * A listener that ignores both calls, for subclasses that need only one.
 */
public class TransitionListenerAdapter implements TransitionListener {
    @Override
    public void onTransitionStart() {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }
}
