/*
 * Entry point for starting a scene transition on a ViewGroup, together with per-thread tracking of
 * running transitions. applyTransition ignores roots that are already active or not yet laid out.
 * It clones the given transition, or the default sequential set, pauses any transitions already
 * running on the root, captures the start values, and hands the clone to a TransitionStarter. The
 * starter is registered for attach-state and pre-draw callbacks on the root.
 */
package app.transition;

import common.Utils;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class TransitionUtils {
    public static final DefaultTransitionSet defaultTransition;

    static {
        DefaultTransitionSet t = new DefaultTransitionSet();
        // The default set runs its three children in sequence: a Fade(2), a ChangeBounds, then a
        // Fade(1).
        t.playTogether = false;

        t.addTransition(new Fade(2));
        t.addTransition(new ChangeBounds());
        t.addTransition(new Fade(1));

        defaultTransition = t;
    }

    public static final ThreadLocal<WeakReference<HashMap<ViewGroup, ArrayList<Transition>>>>
            runningTransitionsStore = new ThreadLocal<>();

    public static final ArrayList<ViewGroup> activeSceneRoots = new ArrayList<>();

    public static HashMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        ThreadLocal<WeakReference<HashMap<ViewGroup, ArrayList<Transition>>>>
                t = runningTransitionsStore;
        WeakReference<HashMap<ViewGroup, ArrayList<Transition>>> runningTransitions = t.get();
        HashMap<ViewGroup, ArrayList<Transition>> runningTransitionsMap;

        // The map is held through a weak reference for each thread. If the map has been collected,
        // or this thread has none yet, a new empty map is created and stored, so callers never get
        // null.
        if (runningTransitions == null || (runningTransitionsMap = runningTransitions.get()) == null) {
            runningTransitionsMap = new HashMap<>();
            t.set(new WeakReference<>(runningTransitionsMap));
        }

        return runningTransitionsMap;
    }

    public static void applyTransition(ViewGroup sceneRoot, Transition transition) {
        ArrayList<ViewGroup> roots = activeSceneRoots;
        // A root that is already in activeSceneRoots is skipped, which stops two transitions
        // starting on the same root. A root that is not laid out is also skipped and is not added.
        if (!roots.contains(sceneRoot)) {
            if (sceneRoot.isLaidOut()) {
                roots.add(sceneRoot);

                Transition transitionClone;
                if (transition != null) {
                    // The transition is cloned, including the shared default, so capturing and
                    // running never change the instance the caller passed in or the static
                    // default.
                    transitionClone = transition.clone();
                } else transitionClone = (Transition) defaultTransition.clone();

                ArrayList<Transition> runningTransitions =
                        getRunningTransitions().getOrDefault(sceneRoot, null);

                // Transitions already running on this root are paused before the new start values
                // are captured.
                if (runningTransitions != null && runningTransitions.size() > 0) {
                    for (Transition runningTransition : runningTransitions)
                        runningTransition.pauseTarget(sceneRoot);
                }

                if (transitionClone != null) {
                    transitionClone.captureValues(sceneRoot, true);
                }

                // the tag holding the current scene is checked, then cleared
                Utils.checkValue(sceneRoot.getTag(2131296861));
                sceneRoot.setTag(2131296861, null);

                if (transitionClone != null) {
                    // The starter holds the clone and the root and is registered for both
                    // attach-state changes and pre-draw on the root.
                    TransitionStarter tstarter = new TransitionStarter();
                    tstarter.transition = transitionClone;
                    tstarter.view = sceneRoot;

                    sceneRoot.addOnAttachStateChangeListener(tstarter);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(tstarter);
                }

            }
        }
    }

}
