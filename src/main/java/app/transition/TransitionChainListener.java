package app.transition;

/**
 * Links the children of a set played in sequence: with kind 2, when one child ends the next one
 * runs, and the ended child drops this listener.
 */
public final class TransitionChainListener extends TransitionListenerAdapter {
    public final TransitionSet owner;
    public final int kind;
    public final Transition next;

    public TransitionChainListener(TransitionSet owner, int kind, Transition next) {
        this.owner = owner;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        if (kind == 2) next.runAnimators();
        transition.removeListener(this);
    }
}
