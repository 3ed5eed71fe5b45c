/*
 * Receives the language item the user taps in the language list.
 */
package languagepicker;

import model.LanguageItem;

public interface LanguageSelectListener {
    void onLanguageSelected(LanguageItem language);
}
