package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades views in (mode 1) as they become visible, or out (mode 2) as they stop being visible,
 * through their alpha. A view fading out is kept visible until the fade ends.
 */
public class Fade extends Transition {
    public static final int IN = 1;
    public static final int OUT = 2;
    public static final String VISIBILITY = "fade:visibility";
    public static final String ALPHA = "fade:alpha";

    public final int mode;

    public Fade(int mode) {
        this.mode = mode;
    }

    public static void capture(TransitionValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
        values.values.put(ALPHA, values.view.getAlpha());
    }

    @Override
    public void captureStartValues(TransitionValues values) {
        capture(values);
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        capture(values);
    }

    public static boolean visible(TransitionValues values) {
        return values != null && (int) values.values.get(VISIBILITY) == View.VISIBLE;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        boolean startVisible = visible(start);
        boolean endVisible = visible(end);
        // A view that left the hierarchy has no end values and is not shown again.
        if (end == null || startVisible == endVisible || (mode == IN) != endVisible) return null;

        View view = end.view;
        float alpha = (float) end.values.get(ALPHA);
        int visibility = view.getVisibility();
        float from = mode == IN ? 0f : (float) start.values.get(ALPHA);
        view.setAlpha(from);
        if (mode == OUT) view.setVisibility(View.VISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, mode == IN ? alpha : 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
                view.setAlpha(alpha);
            }
        });
        return animator;
    }
}
