package shared;

import android.view.View;

import app.transition.TransitionValues;

import java.util.LinkedHashMap;

/**
 * The values a transition captured in one pass (start or end), by view.
 */
public final class ValuesMaps {
    public final LinkedHashMap<View, TransitionValues> viewValues = new LinkedHashMap<>();
}
