/*
 * Walks the app screen by screen from its launcher entry, as the class comment describes. start()
 * builds each activity, grants any permission it asks for, lets the main looper settle, then hands
 * the activity to draw() and follows the next explicit intent that the activity started.
 */
package com.altador.batteryanimation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README): opens the manifest's launcher activity, then each activity that the
 * open one starts, printing each screen's class name and drawing it to target/screens/. A runtime
 * permission request is answered as the system's dialog does when the user allows.
 * -Dfirst.open=false starts as a returning user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Runs before any activity is built, so the launcher screen already reads FIRST_OPEN as
        // false.
        if (!Boolean.parseBoolean(System.getProperty("first.open", "true"))) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FIRST_OPEN", false).apply();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher match; with no launcher activity in the manifest, get(0)
        // throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(app, info.activityInfo.name);
        // Ends when a screen starts no explicit activity. screen numbers the output files from 1,
        // for example 2-X.png for a second screen of class X.
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so any permission
            // request has already been made.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null) {
                // Grants the permissions in the shadow first, so later permission checks agree
                // with the result that is passed in.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Runs tasks posted during startup and the permission callback, so the view tree is
            // complete before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen " + screen + ": " + type.getName());
            draw(activity, new File("target/screens/" + screen + "-" + type.getSimpleName() + ".png"));
            // Only the first started intent with a component is followed, and implicit intents are
            // skipped. Any other started activities are left unvisited.
            do {
                // the permission dialogs' own intents are answered above
                intent = shadow.getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
    }

    private static void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap rejects a zero width or height, so a view not yet laid out is drawn into a
        // 1x1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens on the first draw; an existing directory is left as it is.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
