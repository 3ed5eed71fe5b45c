package measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list of values. Its string form joins the elements with commas, undefined and null as "". */
public final class ArrayValue extends Value implements PropertyHolder {
    public final ArrayList<Value> elements = new ArrayList<>();

    public ArrayValue() {
    }

    public ArrayValue(List values) {
        elements.addAll(values);
    }

    public int length() {
        return elements.size();
    }

    /** The element at index, UNDEFINED outside the array. */
    public Value get(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : UNDEFINED;
    }

    /** Sets the element at index; a gap before it is filled with UNDEFINED. */
    public void set(int index, Value value) {
        while (elements.size() <= index) elements.add(UNDEFINED);
        elements.set(index, value);
    }

    public List<Value> toList() {
        return new ArrayList<>(elements);
    }

    @Override
    public Iterator<Value> keys() {
        List<Value> keys = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) keys.add(new StringValue(String.valueOf(i)));
        return keys.iterator();
    }

    @Override
    public String stringValue() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            Value element = elements.get(i);
            if (i > 0) builder.append(',');
            if (element != UNDEFINED && element != NULL) builder.append(element.stringValue());
        }
        return builder.toString();
    }

    /** "length" and index keys ("0", "1", ...); any other property is UNDEFINED. */
    @Override
    public Value getProperty(String name) {
        if ("length".equals(name)) return new NumberValue((double) elements.size());
        int index = ScriptChecks.indexOf(name);
        return index >= 0 ? get(index) : UNDEFINED;
    }

    /** Sets an element by its index key; other names are ignored. */
    @Override
    public void setProperty(String name, Value value) {
        int index = ScriptChecks.indexOf(name);
        if (index >= 0) set(index, value);
    }
}
