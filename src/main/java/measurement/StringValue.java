/*
 * A script string value. Only the empty string is falsy. For-in keys are the character positions,
 * as strings. Equality and hash follow the text content, so equal strings work as map keys.
 */
package measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StringValue extends Value {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String stringValue() {
        return value;
    }

    @Override
    public boolean booleanValue() {
        // ToBoolean: "" is false, while any other string, even "0" or " ", is true.
        return !value.isEmpty();
    }

    /** The character indexes, as strings. */
    @Override
    public Iterator<Value> keys() {
        List<Value> keys = new ArrayList<>();
        // There is one key per UTF-16 char: "ab" gives "0" and "1", and "" gives none.
        for (int i = 0; i < value.length(); i++) keys.add(new StringValue(String.valueOf(i)));
        return keys.iterator();
    }

    @Override
    public boolean equals(Object other) {
        // Two separate instances holding the same text are equal, and hashCode matches.
        return other instanceof StringValue && value.equals(((StringValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
