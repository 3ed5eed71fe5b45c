package collection;

import androidx.collection.ArrayMap;

import java.util.List;

/** A compact map from a class-triple key to its registered classes. */
public class CacheMap extends ArrayMap<Object, List> {
}
