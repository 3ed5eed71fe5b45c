package core;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Per-view state kept only as long as the view itself is alive.
 */
public final class ViewHelper {
    public static final WeakHashMap<View, Object> weakMap = new WeakHashMap<>();
}
