package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Base of all transitions: captures values of the views under a scene root before and after a
 * change, makes animators from the two and runs them, telling listeners when it starts and ends.
 * A negative duration or start delay means "not set": the animators keep their own.
 */
public abstract class Transition implements Cloneable {
    public long duration = -1L;
    public long startDelay = -1L;
    public TimeInterpolator interpolator;
    public motion.MotionPath pathMotion;
    public callbacks.EpicenterProvider epicenterCallback;
    public TransitionSet parent;
    /** Views this transition is limited to; empty means every view. */
    public ArrayList<View> targets = new ArrayList<>();
    public ArrayList<TransitionListener> listeners = new ArrayList<>();
    /** Set by prepare(): captured values then also hold the propagation values. */
    public boolean propagate;
    public shared.ValuesMaps startValues = new shared.ValuesMaps();
    public shared.ValuesMaps endValues = new shared.ValuesMaps();
    /** Made by createAnimators, started by runAnimators. */
    public ArrayList<Animator> animators = new ArrayList<>();
    /** Started and not yet ended, so they can be paused and resumed. */
    public ArrayList<Animator> running = new ArrayList<>();
    /** Starts not yet matched by an end; listeners hear the first start and the last end. */
    public int numInstances;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setPathMotion(motion.MotionPath pathMotion) {
        this.pathMotion = pathMotion;
    }

    public void setEpicenterCallback(callbacks.EpicenterProvider epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }

    public void prepare() {
        propagate = true;
    }

    public void addListener(TransitionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TransitionListener listener) {
        listeners.remove(listener);
    }

    public void addTarget(View target) {
        targets.add(target);
    }

    public void removeTarget(View target) {
        targets.remove(target);
    }

    public boolean isValidTarget(View view) {
        return targets.isEmpty() || targets.contains(view);
    }

    public abstract void captureStartValues(TransitionValues values);

    public abstract void captureEndValues(TransitionValues values);

    /**
     * Records the view's visibility and on-screen centre, which tell how far it is from the
     * epicenter.
     */
    public void capturePropagationValues(TransitionValues values) {
        if (!propagate || values.values.isEmpty()) return;
        int[] location = new int[2];
        values.view.getLocationOnScreen(location);
        location[0] += values.view.getWidth() / 2;
        location[1] += values.view.getHeight() / 2;
        values.values.put("transition:propagation:visibility", values.view.getVisibility());
        values.values.put("transition:propagation:center", location);
    }

    /**
     * Captures start or end values of the targets, or of the scene root and every view under it
     * when there are none. Earlier values of that pass are dropped.
     */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        shared.ValuesMaps maps = start ? startValues : endValues;
        maps.viewValues.clear();
        if (targets.isEmpty()) captureHierarchy(sceneRoot, start);
        else for (View target : targets) captureHierarchy(target, start);
    }

    public void captureHierarchy(View view, boolean start) {
        if (isValidTarget(view)) {
            TransitionValues values = new TransitionValues(view);
            if (start) captureStartValues(values);
            else captureEndValues(values);
            values.targets.add(this);
            capturePropagationValues(values);
            (start ? startValues : endValues).viewValues.put(view, values);
        }
        if (targets.isEmpty() && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i)
                captureHierarchy(group.getChildAt(i), start);
        }
    }

    /**
     * Makes one animator per pair of start and end values this transition captured (either side
     * may be missing).
     */
    public void createAnimators(ViewGroup sceneRoot, shared.ValuesMaps startValues, shared.ValuesMaps endValues,
                                ArrayList<TransitionValues> startValuesList, ArrayList<TransitionValues> endValuesList) {
        for (int i = 0; i < startValuesList.size(); ++i) {
            TransitionValues start = startValuesList.get(i);
            TransitionValues end = endValuesList.get(i);
            if (start != null && !start.targets.contains(this)) start = null;
            if (end != null && !end.targets.contains(this)) end = null;
            if (start == null && end == null) continue;
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) animators.add(animator);
        }
    }

    /** The animator for one view, or null when nothing changed that this transition shows. */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        return null;
    }

    /**
     * Starts the animators with this transition's duration, start delay and interpolator; the
     * transition ends when the last of them ends (at once when there are none).
     */
    public void runAnimators() {
        start();
        for (Animator animator : animators) {
            start();
            if (duration >= 0L) animator.setDuration(duration);
            if (startDelay >= 0L) animator.setStartDelay(startDelay + animator.getStartDelay());
            if (interpolator != null) animator.setInterpolator(interpolator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    running.remove(animation);
                    end();
                }
            });
            running.add(animator);
            animator.start();
        }
        animators.clear();
        end();
    }

    public void pauseTarget(View target) {
        for (Animator animator : running) animator.pause();
    }

    public void resumeTarget(ViewGroup sceneRoot) {
        for (Animator animator : running) animator.resume();
    }

    public void start() {
        if (numInstances++ == 0) {
            for (TransitionListener listener : new ArrayList<>(listeners))
                listener.onTransitionStart();
        }
    }

    public void end() {
        if (--numInstances == 0) {
            for (TransitionListener listener : new ArrayList<>(listeners))
                listener.onTransitionEnd(this);
        }
    }

    /**
     * A copy with the same settings, targets and listeners but no captured values or animators.
     */
    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            clone.targets = new ArrayList<>(targets);
            clone.listeners = new ArrayList<>(listeners);
            clone.startValues = new shared.ValuesMaps();
            clone.endValues = new shared.ValuesMaps();
            clone.animators = new ArrayList<>();
            clone.running = new ArrayList<>();
            clone.numInstances = 0;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String toString(String indent) {
        String result = indent + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ": ";
        if (duration != -1L) result += "dur(" + duration + ") ";
        if (startDelay != -1L) result += "dly(" + startDelay + ") ";
        if (interpolator != null) result += "interp(" + interpolator + ") ";
        if (!targets.isEmpty()) result += "tgts(" + targets + ")";
        return result;
    }
}
