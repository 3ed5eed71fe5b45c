package collection;

import java.util.HashMap;

/**
 * A plain hash map from keys to values.
 */
public class KeyValueMap<K, V> extends HashMap<K, V> {
}
