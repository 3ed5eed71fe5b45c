/*
 * Transition that groups child transitions and runs them together or one after another, depending
 * on playTogether. Property setters pass their value down to the current children and record a bit
 * in flags, so a child added later with addTransition gets the same settings. During a scene
 * change the set passes target, capture, pause and resume calls on to its children. In
 * runAnimators one SetChildListener is shared by all children and counts down remainingChildren,
 * so the set's own start and end bracket the whole group.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionSet extends Transition {
    public ArrayList<Transition> children = new ArrayList<>();
    public boolean playTogether = true;
    public boolean started = false;
    public int remainingChildren;
    /**
     * Bit mask of settings to apply to children added later: 1 for interpolator, 2 for prepare, 4
     * for epicenter callback, 8 for path motion.
     */
    public int flags = 0;

    @Override
    public final void setPathMotion(motion.MotionPath pathMotion) {
        this.pathMotion = pathMotion;
        this.flags |= 8;

        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i)
            this.children.get(i).setPathMotion(pathMotion);
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        flags |= 1;
        if (children != null) {
            int numChildren = children.size();
            for (int i = 0; i < numChildren; ++i)
                children.get(i).setInterpolator(interpolator);
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setEpicenterCallback(callbacks.EpicenterProvider epicenterCallback) {
        super.setEpicenterCallback(epicenterCallback);
        flags |= 4;
        if (children != null) {
            for (int i = 0; i < children.size(); ++i)
                children.get(i).setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void prepare() {
        this.flags |= 2;
        int numChildren = children.size();

        for (int i = 0; i < numChildren; ++i)
            children.get(i).prepare();
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Only the set's own delay is stored here; createAnimators later adds it to the children.
        this.startDelay = startDelay;
    }

    @Override
    public final String toString(String indent) {
        String result = super.toString(indent);
        for (int i = 0; i < children.size(); ++i)
            result += "\n" + children.get(i).toString(indent + "  ");
        return result;
    }

    /**
     * Applies any settings already made on the set to the new child: a non-negative duration, plus
     * each setting whose bit is set in flags.
     */
    public final void addTransition(Transition transition) {
        children.add(transition);
        transition.parent = this;
        if (duration >= 0L) transition.setDuration(duration);
        if ((this.flags & 1) != 0) transition.setInterpolator(interpolator);
        if ((this.flags & 2) != 0) transition.prepare();
        if ((this.flags & 4) != 0) transition.setEpicenterCallback(epicenterCallback);
        if ((this.flags & 8) != 0) transition.setPathMotion(pathMotion);
    }

    @Override
    public final void addListener(TransitionListener listener) {
        super.addListener(listener);
    }

    @Override
    public final void addTarget(View target) {
        for (int i = 0; i < children.size(); ++i)
            children.get(i).addTarget(target);
        targets.add(target);
    }

    @Override
    public final void captureStartValues(TransitionValues values) {
        // Only children that target the view record values in the shared TransitionValues. Each of
        // them is added to values.targets, which records which children captured this view.
        if (this.isValidTarget(values.view)) {
            for (Transition mChild : children) {
                if (mChild.isValidTarget(values.view)) {
                    mChild.captureStartValues(values);
                    values.targets.add(mChild);
                }
            }
        }
    }

    @Override
    public final void capturePropagationValues(TransitionValues transitionValues) {
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i)
            children.get(i).capturePropagationValues(transitionValues);
    }

    @Override
    public final void captureEndValues(TransitionValues values) {
        if (isValidTarget(values.view)) {
            for (Transition mChild : children) {
                if (mChild.isValidTarget(values.view)) {
                    mChild.captureEndValues(values);
                    values.targets.add(mChild);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        // super.clone copies the children field as the same list, so the clone needs a new list of
        // cloned children, each with its parent set to the clone. Without this, both sets would
        // share child objects.
        TransitionSet clone = (TransitionSet) super.clone();
        clone.children = new ArrayList<>();

        int numChildren = this.children.size();

        for (int i = 0; i < numChildren; ++i) {
            Transition child = this.children.get(i).clone();
            clone.children.add(child);
            child.parent = clone;
        }

        return clone;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, shared.ValuesMaps startValues, shared.ValuesMaps endValues, ArrayList<TransitionValues> startValuesList,
                                      ArrayList<TransitionValues> endValuesList) {
        long startDelay = this.startDelay;

        for (int i = 0, numChildren = children.size(); i < numChildren; ++i) {
            Transition child = children.get(i);

            // When the children run together, each one gets the set's delay. When they run in
            // sequence, only the first does, because the others start after the one before them.
            // The delay is added to any delay the child already has: a child delay of 100 and a
            // set delay of 50 give 150.
            if (startDelay > 0L && (playTogether || i == 0)) {
                long childStartDelay = child.startDelay;

                if (childStartDelay > 0L) child.setStartDelay(childStartDelay + startDelay);
                else child.setStartDelay(startDelay);
            }

            child.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void pauseTarget(View target) {
        super.pauseTarget(target);
        int numChildren = children.size();

        for (int i = 0; i < numChildren; ++i)
            children.get(i).pauseTarget(target);
    }

    @Override
    public final void removeListener(TransitionListener listener) {
        super.removeListener(listener);
    }

    @Override
    public final void removeTarget(View target) {
        for (int i = 0; i < children.size(); ++i)
            children.get(i).removeTarget(target);
        targets.remove(target);
    }

    @Override
    public final void resumeTarget(ViewGroup sceneRoot) {
        super.resumeTarget(sceneRoot);
        int numChildren = children.size();
        for (int i = 0; i < numChildren; ++i)
            children.get(i).resumeTarget(sceneRoot);
    }

    @Override
    public final void runAnimators() {
        // With no children, the set starts and ends at once, so its listeners still receive both
        // events.
        if (children.isEmpty()) {
            start();
            end();
        } else {
            SetChildListener listener = new SetChildListener();
            listener.owner = this;
            for (Transition child : children)
                child.addListener(listener);

            // The count is set after the listener is attached to each child and before any child
            // runs. SetChildListener counts it down to zero.
            remainingChildren = children.size();
            // In sequence mode, each child except the last gets a TransitionChainListener that
            // names the next child, and only the first child is run here.
            if (!playTogether) {
                for (int i = 1; i < children.size(); ++i) {
                    Transition current = children.get(i - 1);
                    Transition next = children.get(i);
                    current.addListener(new TransitionChainListener(this, 2, next));
                }

                Transition firstChild = children.get(0);
                if (firstChild != null)
                    firstChild.runAnimators();
            } else {
                for (Transition child : children)
                    child.runAnimators();
            }
        }
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the set but not passed to the children.
        if (duration >= 0L && children != null) {
            for (int i = 0; i < children.size(); ++i)
                children.get(i).setDuration(duration);
        }
    }

}
