package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Waits for the next pre-draw pass of a scene root, then captures the end values and plays the
 * transition. It also listens to the transition, to drop it from the root's running list once it
 * ends. If the root is detached first, the transition is dropped.
 */
public final class TransitionStarter extends TransitionListenerAdapter
        implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup view;

    public void removeListeners() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        if (!TransitionUtils.activeSceneRoots.remove(view)) return true;

        ArrayList<Transition> running = TransitionUtils.getRunningTransitions().get(view);
        ArrayList<Transition> previous = running == null ? null : new ArrayList<>(running);
        if (running == null) {
            running = new ArrayList<>();
            TransitionUtils.getRunningTransitions().put(view, running);
        }
        running.add(transition);
        transition.addListener(this);
        transition.captureValues(view, false);
        if (previous != null) {
            for (Transition t : previous) t.resumeTarget(view);
        }

        // Pairs the values by view: those of both passes, then those only in the end pass.
        ArrayList<TransitionValues> starts = new ArrayList<>();
        ArrayList<TransitionValues> ends = new ArrayList<>();
        for (View v : transition.startValues.viewValues.keySet()) {
            starts.add(transition.startValues.viewValues.get(v));
            ends.add(transition.endValues.viewValues.get(v));
        }
        for (View v : transition.endValues.viewValues.keySet()) {
            if (transition.startValues.viewValues.containsKey(v)) continue;
            starts.add(null);
            ends.add(transition.endValues.viewValues.get(v));
        }
        transition.createAnimators(view, transition.startValues, transition.endValues, starts, ends);
        transition.runAnimators();
        return true;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        ArrayList<Transition> running = TransitionUtils.getRunningTransitions().get(view);
        if (running != null) running.remove(transition);
        transition.removeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        removeListeners();
        TransitionUtils.activeSceneRoots.remove(view);
        ArrayList<Transition> running = TransitionUtils.getRunningTransitions().get(view);
        if (running != null) {
            for (Transition t : running) t.resumeTarget(view);
        }
    }
}
