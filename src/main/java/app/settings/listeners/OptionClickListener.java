/*
 * Handles taps on the battery settings screen, with one listener per option carrying a fixed
 * option id. On click it switches on that id. Ids 0 and 1 pick a clock style, and 2 and 3 turn the
 * animation sound on or off; for these it redraws both radio images itself and writes the choice
 * through the activity's shared preference editor. Every other id picks one of four selections,
 * and the redraw and save are handed to the activity and its preference helper.
 */
package app.settings.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.settings.BatterySettingActivity;

import prefs.PreferenceHelper;

import views.SettingsViewHolder;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click on this listener takes the same branch.
     */
    public final int optionId;
    public final BatterySettingActivity activity;

    public OptionClickListener(BatterySettingActivity activity, int optionId) {
        this.activity = activity;
        this.optionId = optionId;
    }

    @Override
    public void onClick(View view) {
        // Each clock or sound branch puts the checked image on one radio and the unchecked image
        // on its partner, and stores the value that matches the checked one.
        switch (optionId) {
            case 0:
                ((SettingsViewHolder) activity.binding).clockStyleZeroRadio.setImageResource(R.drawable.radio_checked);
                ((SettingsViewHolder) activity.binding).clockStyleOneRadio.setImageResource(R.drawable.radio_unchecked);
                PreferenceHelper preferenceHelper1 = activity.preferenceHelper;
                ((SharedPreferences.Editor) preferenceHelper1.editor).putInt("clockStyle", 0);
                ((SharedPreferences.Editor) preferenceHelper1.editor).apply();
                break;
            case 1:
                ((SettingsViewHolder) activity.binding).clockStyleZeroRadio.setImageResource(R.drawable.radio_unchecked);
                ((SettingsViewHolder) activity.binding).clockStyleOneRadio.setImageResource(R.drawable.radio_checked);
                PreferenceHelper preferenceHelper2 = activity.preferenceHelper;
                ((SharedPreferences.Editor) preferenceHelper2.editor).putInt("clockStyle", 1);
                ((SharedPreferences.Editor) preferenceHelper2.editor).apply();
                break;
            case 2:
                ((SettingsViewHolder) activity.binding).soundOnRadio.setImageResource(R.drawable.radio_checked);
                ((SettingsViewHolder) activity.binding).soundOffRadio.setImageResource(R.drawable.radio_unchecked);
                PreferenceHelper preferenceHelper3 = activity.preferenceHelper;
                ((SharedPreferences.Editor) preferenceHelper3.editor).putBoolean("animationSound", true);
                ((SharedPreferences.Editor) preferenceHelper3.editor).apply();
                break;
            case 3:
                ((SettingsViewHolder) activity.binding).soundOnRadio.setImageResource(R.drawable.radio_unchecked);
                ((SettingsViewHolder) activity.binding).soundOffRadio.setImageResource(R.drawable.radio_checked);
                PreferenceHelper preferenceHelper4 = activity.preferenceHelper;
                ((SharedPreferences.Editor) preferenceHelper4.editor).putBoolean("animationSound", false);
                ((SharedPreferences.Editor) preferenceHelper4.editor).apply();
                break;
            // Ids 4, 5 and 6 map to selections 0, 1 and 2; the screen is redrawn before the value
            // is saved.
            case 4:
                activity.updateSelection(0);
                activity.preferenceHelper.saveSelection(0);
                break;
            case 5:
                activity.updateSelection(1);
                activity.preferenceHelper.saveSelection(1);
                break;
            case 6:
                activity.updateSelection(2);
                activity.preferenceHelper.saveSelection(2);
                break;
            // Any other id, such as 7 or -1, falls here and picks selection 3.
            default:
                activity.updateSelection(3);
                activity.preferenceHelper.saveSelection(3);
                break;
        }
    }
}
