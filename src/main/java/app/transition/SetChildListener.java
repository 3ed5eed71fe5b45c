/*
 * Listener that one TransitionSet attaches to each of its children, so the set starts once and
 * ends when every child has ended.
 */
package app.transition;

public final class SetChildListener extends TransitionListenerAdapter {
    public TransitionSet owner;

    @Override
    public final void onTransitionStart() {
        // Each child's start arrives here; the started flag lets only the first of them start the
        // set.
        TransitionSet s = this.owner;
        if (!s.started) {
            s.start();
            s.started = true;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        TransitionSet s = owner;
        --s.remainingChildren;
        // The count is set to the number of children before they run, so with three children the
        // set ends on the third end.
        if (s.remainingChildren == 0) {
            s.started = false;
            s.end();
        }
        // The listener detaches from each child as it finishes, so a later run of that child
        // cannot count down this set again.
        transition.removeListener(this);
    }
}
