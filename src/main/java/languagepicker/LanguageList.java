package languagepicker;

import java.util.ArrayList;

import model.LanguageItem;

public final class LanguageList extends ArrayList<LanguageItem> {
}
