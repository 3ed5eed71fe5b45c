/*
 * Holds the values captured for one view during a transition, as named properties, and lists the
 * transitions that captured them. Two instances are equal when they refer to the same view object
 * and have equal property maps. The targets list plays no part in equality or the hash.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {
    public final View view;
    public final HashMap<String, Object> values = new HashMap<>();
    public final ArrayList<Transition> targets = new ArrayList<>();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object o) {
        // Views are compared by identity, not with equals. Maps are compared by content, so an
        // empty map and a new empty map count as equal.
        return (o instanceof TransitionValues)
                && (this.view == ((TransitionValues) o).view)
                && (this.values.equals(((TransitionValues) o).values));
    }

    @Override
    public final int hashCode() {
        return view.hashCode() * 31 + values.hashCode();
    }

    @Override
    public final String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n    values:";
        for (String s : values.keySet()) {
            returnValue += "    " + s + ": " + values.get(s) + "\n";
        }
        return returnValue;
    }
}
