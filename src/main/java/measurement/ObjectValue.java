/*
 * Properties keep the order they were first set in. Reading a missing name gives UNDEFINED rather
 * than null. A for-in walk gets the names as string values in that same order.
 */
package measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/** A plain object: named properties in insertion order. */
public final class ObjectValue extends Value implements PropertyHolder {
    public final LinkedHashMap<String, Value> properties = new LinkedHashMap<>();

    @Override
    public Value getProperty(String name) {
        Value value = properties.get(name);
        // A name that was never set and one stored as Java null both read back as UNDEFINED.
        return value == null ? UNDEFINED : value;
    }

    @Override
    public void setProperty(String name, Value value) {
        properties.put(name, value);
    }

    @Override
    public Iterator<Value> keys() {
        List<Value> keys = new ArrayList<>();
        // The keys are copied into a new list, so setting properties during a for-in walk does not
        // disturb the iterator.
        for (String name : properties.keySet()) keys.add(new StringValue(name));
        return keys.iterator();
    }
}
