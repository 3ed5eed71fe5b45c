/*
 * A language entry holding an int flag, a name and a code, all fixed when built.
 */
package model;

public final class LanguageItem {
    public final int flag;
    public final String name;
    public final String code;

    public LanguageItem(int flag, String name, String code) {
        this.flag = flag;
        this.name = name;
        this.code = code;
    }
}
