package measurement;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Caches of Gservices flags, guarded by this object's monitor. values maps each key read to its
 * value (null for a known-absent key); generation is replaced whenever the caches are reset.
 */
public final class GservicesDelegate {
    /** Set by the content observer when the provider's data changed. */
    public final AtomicBoolean invalidated = new AtomicBoolean();
    public HashMap values;
    public Object generation;
    public final HashMap<String, Boolean> booleanCache = new HashMap<>();
    public final HashMap<String, Integer> intCache = new HashMap<>();
    public final HashMap<String, Long> longCache = new HashMap<>();
    public final HashMap<String, Float> floatCache = new HashMap<>();
    /** Whether the keys under preloadPrefixes were loaded in bulk. */
    public boolean preloaded;
    /** Keys under these prefixes are read in one bulk query, never one by one. */
    public String[] preloadPrefixes = new String[0];
    /** Where single-key queries go. */
    public final Uri query = GservicesUris.contentUri;
}
