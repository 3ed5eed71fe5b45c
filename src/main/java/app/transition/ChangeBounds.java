/*
 * Both capture passes store the view's frame as a Rect of left, top, right and bottom.
 * createAnimator compares the two frames and, when they differ, calls view.layout on each
 * animation frame with a Rect interpolated between them.
 */
package app.transition;

import android.animation.Animator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves and resizes views from their start bounds to their end bounds. The parent's layout is
 * held off until the transition ends, so no layout pass undoes the animated bounds.
 */
public class ChangeBounds extends Transition {
    public static final String BOUNDS = "changeBounds:bounds";

    public static void capture(TransitionValues values) {
        View view = values.view;
        values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    @Override
    public void captureStartValues(TransitionValues values) {
        capture(values);
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        capture(values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        // A view seen in only one pass has no frame to move from or to, so it gets no animator.
        if (start == null || end == null) return null;
        Rect from = (Rect) start.values.get(BOUNDS);
        Rect to = (Rect) end.values.get(BOUNDS);
        View view = end.view;
        // Equal frames need no animation, and without a ViewGroup parent there is no layout to
        // suppress.
        if (from.equals(to) || !(view.getParent() instanceof ViewGroup)) return null;

        ViewGroup parent = (ViewGroup) view.getParent();
        parent.suppressLayout(true);
        // The listener removes itself once it has run, so a later run of this transition does not
        // unsuppress this parent again.
        addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                parent.suppressLayout(false);
                transition.removeListener(this);
            }
        });
        // The view is already laid out at its end frame, so it is put back at its start frame
        // before the first animation frame.
        view.layout(from.left, from.top, from.right, from.bottom);
        ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(), from, to);
        // For example, from (0,0,100,100) to (0,0,200,100), at fraction 0.5 the view is laid out
        // at (0,0,150,100).
        animator.addUpdateListener(a -> {
            Rect r = (Rect) a.getAnimatedValue();
            view.layout(r.left, r.top, r.right, r.bottom);
        });
        return animator;
    }
}
