/*
 * Checks that BatteryInfoActivity turns the sticky battery broadcast into nine key/value rows and
 * rebuilds them on each new broadcast. battery() builds the broadcast from raw codes, and rows()
 * binds every adapter position directly and joins each key text with its value. Unknown codes fall
 * back to empty text or "None", and navigating up finishes the screen.
 */
package com.altador.batteryanimation.ui.battery_info;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;
import com.altador.batteryanimation.ui.templates.TemplateTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.BatteryInfoBinding;

/** The battery info screen. */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {
    /**
     * Voltage 4200 and temperature 315 stay fixed; the screen shows them as 4.2 and 31.5 °C.
     */
    private static Intent battery(int level, int status, int plugged, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
                .putExtra("status", status).putExtra("plugged", plugged).putExtra("health", health)
                .putExtra("voltage", 4200).putExtra("temperature", 315).putExtra("technology", "Li-ion");
    }

    /**
     * Creates and binds a holder for each position without any layout pass; each row is key text
     * plus value text, for example "Level : " and "57%".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, i);
            adapter.onBindViewHolder(holder, i);
            TextView key = holder.itemView.findViewById(R.id.tvKey), value = holder.itemView.findViewById(R.id.tvValue);
            rows.add(key.getText() + "" + value.getText());
        }
        return rows;
    }

    @Test
    public void listsTheStickyBatteryStateAndRebuildsItOnEachBroadcast() {
        // Sent as sticky before the activity is built, so registering for the action already
        // returns this state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(57, 2, 2, 2));
        BatteryInfoActivity activity = Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
        RecyclerView list = ((BatteryInfoBinding) activity.binding).recyclerView;
        // Codes 2/2/2 show as CHARGING, USB Charging and Good; level 57 of scale 100 shows as 57%.
        assertEquals(List.of("Battery Health : Good", "Status : CHARGING", "Level : 57%", "Charging Type : USB Charging",
                "Health : Good", "Voltage : 4.2", "Temperature  : 31.5 °C", "Scale  : 100%", "Technology : Li-ion"), rows(list));

        // codes outside the known ones get the fallbacks; the list is rebuilt, not appended to
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(12, 9, 0, 0));
        // The second broadcast reaches the registered receiver only when the main looper runs.
        shadowOf(getMainLooper()).idle();
        // Still nine rows, so the rebuild replaced the list instead of adding to it.
        assertEquals(9, activity.items.size());
        // Status 9 and health 0 give empty values, and plugged 0 gives "None".
        assertEquals(List.of("Battery Health : ", "Status : ", "Level : 12%", "Charging Type : None"), rows(list).subList(0, 4));

        // navigateUp presses the toolbar's up button, which must finish the activity.
        TemplateTest.navigateUp(((BatteryInfoBinding) activity.binding).toolbar);
        assertTrue(activity.isFinishing());
    }
}
