/*
 * Lists the device's battery readings as label and value rows in a vertical RecyclerView. onCreate
 * wires the shared items list into a KeyValueAdapter, then calls loadBatteryInfo. That method
 * clears the list, reads the sticky ACTION_BATTERY_CHANGED intent, turns its extras into nine rows
 * and notifies the adapter. A BatteryStateReceiver built with this activity is registered for
 * battery-changed, power-connected and power-disconnected broadcasts and is unregistered in
 * onDestroy.
 */
package com.altador.batteryanimation.ui.battery_info;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altador.batteryanimation.R;

import common.BatteryStateReceiver;

import java.util.ArrayList;

import databinding.BatteryInfoBinding;

import app.gallery.KeyValueAdapter;

import navigation.NavigationClickListener;

import model.BatteryInfoItem;

import base.BaseActivity;

public class BatteryInfoActivity extends BaseActivity {
    /**
     * Raw list shared by reference: onCreate assigns this same list to the adapter's items, so
     * refilling it changes what the adapter shows once it is notified.
     */
    public final ArrayList items = new ArrayList<>();
    public KeyValueAdapter adapter;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater) {
        // Inflates with no parent and looks up the list and the toolbar in turn. i holds the id
        // being looked up, so the exception names whichever view is missing first.
        View inflate = inflater.inflate(R.layout.battery_info, null, false);
        int i = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.recyclerView);
        if (recyclerView != null) {
            i = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(inflate, R.id.toolbar);
            if (toolbar != null) {
                return new BatteryInfoBinding((ConstraintLayout) inflate, recyclerView, toolbar);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BatteryInfoBinding) binding).toolbar.setNavigationOnClickListener(new NavigationClickListener(1, this));
        // The adapter must be assigned before loadBatteryInfo runs, because that method ends by
        // notifying it. The layout manager set below uses orientation 1, vertical, not reversed.
        KeyValueAdapter keyValueAdapter = new KeyValueAdapter();
        ArrayList arrayList = items;
        keyValueAdapter.items = arrayList;
        adapter = keyValueAdapter;
        ((BatteryInfoBinding) binding).recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        ((BatteryInfoBinding) binding).recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((BatteryInfoBinding) binding).recyclerView.setAdapter(adapter);
        loadBatteryInfo(this);
        Object batteryStats = null;
        // Reflection on the hidden PowerProfile class. Any exception is caught and printed, so
        // onCreate goes on where the class or its constructor is absent.
        try {
            batteryStats = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asks for the "battery.capacity" average power. Any failure here is caught and printed,
        // including invoking on the null instance left when the step above failed.
        try {
            ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(batteryStats, "battery.capacity")).getClass();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The same receiver is registered for three actions. The single unregisterReceiver in
        // onDestroy removes all of its filters.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
    }

    /**
     * Rebuilds the rows from the sticky ACTION_BATTERY_CHANGED intent: registerReceiver with a
     * null receiver registers nothing and returns the last such broadcast. The list is cleared
     * first, so calling this again replaces the nine rows rather than adding to them.
     */
    public final void loadBatteryInfo(Context context) {
        items.clear();
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // -1 stands for an absent intent. Status -1 then maps to "" and plugged -1 maps to "None".
        int level = batteryStatus != null ? batteryStatus.getIntExtra("level", -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra("scale", -1) : -1;
        int status = batteryStatus != null ? batteryStatus.getIntExtra("status", -1) : -1;
        int plugged = batteryStatus != null ? batteryStatus.getIntExtra("plugged", -1) : -1;
        int voltageMillivolts = batteryStatus.getIntExtra("voltage", 0);
        // Temperature arrives in tenths of a degree Celsius and voltage in millivolts: 312 gives
        // 31.2 °C and 4123 gives about 4.123.
        float temperature = batteryStatus.getIntExtra("temperature", 0) / 10.0f;
        float voltage = (float) (voltageMillivolts * 0.001d);
        String technology = batteryStatus.getStringExtra("technology");
        String health = "";
        // Status codes follow BatteryManager: 1 unknown, 2 charging, 3 discharging, 4 not
        // charging, 5 full, and anything else gives "". Plugged uses 1 for AC, 2 for USB and 4 for
        // wireless, so 2 gives "USB Charging" and any other value gives "None".
        String statusName = status == 1 ? "UNKNOWN" : status == 3 ? "DISCHARGING" : status == 2 ? "CHARGING" : status == 4 ? "NOT CHARGING" : status == 5 ? "FULL" : "";
        String chargingType = plugged == 2 ? "USB Charging" : plugged == 1 ? "Plugged Charging" : plugged == 4 ? "Wireless Charging" : "None";
        int healthCode = batteryStatus.getIntExtra("health", 0);
        // Health codes outside 1-7 leave health empty.
        if (healthCode == 7) {
            health = "Cold";
        }
        if (healthCode == 4) {
            health = "Dead";
        }
        if (healthCode == 2) {
            health = "Good";
        }
        if (healthCode == 3) {
            health = "OverHeat";
        }
        if (healthCode == 5) {
            health = "Over voltage";
        }
        if (healthCode == 1) {
            health = "Unknown";
        }
        if (healthCode == 6) {
            health = "Unspecified Failure";
        }
        items.add(new BatteryInfoItem("Battery Health", health));
        items.add(new BatteryInfoItem("Status", statusName));
        // Level is shown as the raw extra with "%" appended, not divided by scale: level 85 reads
        // "85%".
        items.add(new BatteryInfoItem("Level", level + "%"));
        items.add(new BatteryInfoItem("Charging Type", chargingType));
        items.add(new BatteryInfoItem("Health", health));
        items.add(new BatteryInfoItem("Voltage", String.valueOf(voltage)));
        items.add(new BatteryInfoItem("Temperature ", temperature + " °C"));
        items.add(new BatteryInfoItem("Scale ", scale + "%"));
        items.add(new BatteryInfoItem("Technology", technology));
        // Redraws every row, since the whole list was replaced.
        adapter.notifyDataSetChanged();
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created during field initialization with this activity, so it already exists when onCreate
     * registers it.
     */
    public final BatteryStateReceiver batteryReceiver = new BatteryStateReceiver(4, this);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
    }
}
