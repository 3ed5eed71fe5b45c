/*
 * Builds the settings screen from a SettingsViewHolder, wires the back, privacy, share and
 * device-info rows to their listeners, gives each option row an id for OptionClickListener, then
 * paints the radios from the saved preferences. Each radio is an ImageView switched between a
 * checked and an unchecked drawable. Nothing here writes preferences; updateSelection repaints the
 * date-format group for a given index.
 */
package com.altador.batteryanimation.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.altador.batteryanimation.R;

import app.settings.listeners.OptionClickListener;
import app.settings.listeners.SettingsActionListener;

import base.BaseActivity;

import common.ClickListener;

import prefs.PreferenceHelper;

import views.SettingsViewHolder;

/**
 * Settings of the charging screen (clock style, animation sound, date format) with the privacy
 * link, sharing and the device information.
 */
public class BatterySettingActivity extends BaseActivity {
    public PreferenceHelper preferenceHelper;

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater) {
        return new SettingsViewHolder(inflater.inflate(R.layout.battery_setting, null, false));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listeners and before the reads below, which take sharedPreferences
        // from it.
        preferenceHelper = new PreferenceHelper(this);
        SettingsViewHolder views = (SettingsViewHolder) binding;
        views.backButton.setOnClickListener(new SettingsActionListener(this, 0));
        views.privacyRow.setOnClickListener(new SettingsActionListener(this, 1));
        views.shareRow.setOnClickListener(new SettingsActionListener(this, 2));
        views.deviceInfoRow.setOnClickListener(new ClickListener(7, this));
        // Option ids 0-3 are the clock and sound radios, 4-7 the date formats 0-3.
        ImageView[] radios = {views.clockStyleZeroRadio, views.clockStyleOneRadio, views.soundOnRadio,
                views.soundOffRadio, views.dateFormatRadios[0], views.dateFormatRadios[1],
                views.dateFormatRadios[2], views.dateFormatRadios[3]};
        // The listener goes on each radio's parent, so the whole row responds to a tap, not only
        // the icon; i is the option id.
        for (int i = 0; i < radios.length; i++) {
            ((View) radios[i].getParent()).setOnClickListener(new OptionClickListener(this, i));
        }
        SharedPreferences saved = preferenceHelper.sharedPreferences;
        // clockStyle defaults to 1, so with nothing saved analog is false and the second clock
        // radio is checked; analog is true only for a saved 0.
        boolean analog = saved.getInt("clockStyle", 1) == 0;
        boolean sound = saved.getBoolean("animationSound", true);
        views.clockStyleZeroRadio.setImageResource(radio(analog));
        views.clockStyleOneRadio.setImageResource(radio(!analog));
        views.soundOnRadio.setImageResource(radio(sound));
        views.soundOffRadio.setImageResource(radio(!sound));
        // The date format defaults to 3, which checks the last of the four radios.
        updateSelection(saved.getInt("dateFormat", 3));
    }

    /** Checks the radio of the date format at index (0-3) and unchecks the other three. */
    public void updateSelection(int index) {
        ImageView[] radios = ((SettingsViewHolder) binding).dateFormatRadios;
        // An index outside 0-3 leaves all four radios unchecked, since no i matches it.
        for (int i = 0; i < radios.length; i++) {
            radios[i].setImageResource(radio(i == index));
        }
    }

    public static int radio(boolean checked) {
        // True gives the checked drawable, false the unchecked one.
        return checked ? R.drawable.radio_checked : R.drawable.radio_unchecked;
    }
}
