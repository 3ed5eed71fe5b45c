/*
 * An immutable pair of a key text and its value text.
 */
package model;

public final class BatteryInfoItem {
    public final String key;
    public final String value;

    public BatteryInfoItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
