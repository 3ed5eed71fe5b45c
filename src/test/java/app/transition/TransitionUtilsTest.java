/*
 * Drives TransitionUtils.applyTransition against a real view tree and checks each view's
 * visibility, alpha and position frame by frame. setUp builds a laid-out root with three children
 * and pauses the shadow choreographer, so animation frames run only when idle() advances the main
 * looper clock. Each test registers the root first, then calls change() so the next pre-draw
 * captures the new layout and starts the transition. The first test checks the default order (fade
 * out, then move, then fade in), and the second checks that a TransitionSet's duration,
 * interpolator and start delay reach its children.
 */
package app.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitionUtilsTest {
    /**
     * Rebuilt by setUp before every test: out is hidden, moved is shifted and in is shown by
     * change().
     */
    private FrameLayout root;
    private View out, moved, in;

    /** Advances the clock in 10 ms steps, one animation frame each. */
    private static void idle(long ms) {
        // Always steps in whole frames, so the time rounds up to a multiple of 10: idle(5)
        // advances 10 ms and idle(15) advances 20 ms.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** A laid-out root with three 10x10 children; the last one starts invisible. */
    @Before
    public void setUp() {
        // Paused, the choreographer no longer runs frames at once, so each animation frame waits
        // for the clock to reach it.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        out = new View(activity);
        moved = new View(activity);
        in = new View(activity);
        // Starts invisible so that change() makes it appear and the transition has something to
        // fade in.
        in.setVisibility(View.INVISIBLE);
        // Each child is 10x10 at left 0; only moved's leftMargin changes later.
        for (View v : new View[]{out, moved, in}) root.addView(v, new FrameLayout.LayoutParams(10, 10));
        activity.setContentView(root);
        // Lets the first layout and draw finish, so every view has bounds before a test captures
        // start values.
        idle(50);
    }

    /** Hides out, moves moved 50 px right and shows in, then lets the next pre-draw start. */
    private void change() {
        out.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams) moved.getLayoutParams()).leftMargin = 50;
        moved.requestLayout();
        in.setVisibility(View.VISIBLE);
        // Two frames: enough for the layout pass and the pre-draw that starts the transition.
        idle(20);
    }

    @Test
    public void defaultSetFadesOutThenMovesThenFadesIn() {
        // Passing null makes TransitionUtils use its default set, which the assertions below
        // trace.
        TransitionUtils.applyTransition(root, null);
        assertTrue(TransitionUtils.activeSceneRoots.contains(root));
        change();
        // The root is only held in activeSceneRoots until the pre-draw has started the transition.
        assertFalse(TransitionUtils.activeSceneRoots.contains(root));
        // One entry: the whole default set runs as a single transition.
        assertEquals(1, TransitionUtils.getRunningTransitions().get(root).size());

        idle(150); // fading out; nothing else has moved yet
        assertEquals(View.VISIBLE, out.getVisibility());
        assertTrue(out.getAlpha() > 0f && out.getAlpha() < 1f);
        assertEquals(0, moved.getLeft());
        assertEquals(0f, in.getAlpha(), 0f);

        // About 470 ms after the change, out has finished fading and is invisible again. moved is
        // part way and its width stays 10, so only its position animates.
        idle(300); // faded out; moving
        assertEquals(View.INVISIBLE, out.getVisibility());
        assertTrue(moved.getLeft() > 0 && moved.getLeft() < 50);
        assertEquals(10, moved.getWidth());
        assertEquals(0f, in.getAlpha(), 0f);

        idle(300); // moved; fading in
        assertEquals(50, moved.getLeft());
        assertTrue(in.getAlpha() > 0f && in.getAlpha() < 1f);

        // By the end, out's alpha is back to 1 even though it stays invisible, and the running
        // list for the root is empty.
        idle(300);
        assertEquals(1f, in.getAlpha(), 0f);
        assertEquals(1f, out.getAlpha(), 0f);
        assertTrue(TransitionUtils.getRunningTransitions().get(root).isEmpty());
    }

    @Test
    public void setPlayedTogetherPassesSettingsToChildrenAndEndsAfterAll() {
        // Returns 0.5 for every fraction below 1, so while the fade runs the alpha is exactly 0.5
        // and the midpoint check can use a zero delta.
        TimeInterpolator half = f -> f < 1f ? 0.5f : 1f;
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade(Fade.IN));
        set.setDuration(200);
        set.setInterpolator(half);
        // The set's 100 ms delay is applied to both children, so the fade runs from 100 to 300 ms
        // and bounds runs from 300 to 500 ms.
        set.setStartDelay(100);
        ChangeBounds bounds = new ChangeBounds();
        bounds.setStartDelay(200); // its own delay comes on top of the set's
        set.addTransition(bounds);
        // events[0] counts starts and events[1] counts ends. It is an array so that the anonymous
        // listener can update it.
        int[] events = new int[2];
        set.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart() {
                events[0]++;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                events[1]++;
            }
        });

        TransitionUtils.applyTransition(root, set);
        change();
        idle(50); // still in the set's start delay
        assertEquals(0f, in.getAlpha(), 0f);
        assertEquals(0, moved.getLeft());

        // About 220 ms: the fade is under way, and bounds is still inside its 300 ms delay.
        idle(150); // fade half way by the set's interpolator; bounds still waiting
        assertEquals(0.5f, in.getAlpha(), 0f);
        assertEquals(0, moved.getLeft());

        // About 420 ms: the fade has ended, and bounds uses the set's interpolator too, so 0.5 ×
        // 50 gives a left of exactly 25.
        idle(200); // fade over (in 200 ms), bounds half way
        assertEquals(1f, in.getAlpha(), 0f);
        assertEquals(25, moved.getLeft());
        // The set has not ended yet because bounds is still running.
        assertEquals(0, events[1]);

        // About 620 ms: bounds is done, and the set reports one start and one end for both
        // children together.
        idle(200);
        assertEquals(50, moved.getLeft());
        assertEquals(1, events[0]);
        assertEquals(1, events[1]);
    }
}
