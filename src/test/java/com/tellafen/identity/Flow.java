package com.tellafen.identity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Drives the SDK's screens as a user would: each screen is started from the intent the previous one
 * started, and the test waits while the service answers.
 */
public class Flow {

    /**
     * A picture to hold in front of the camera.
     */
    public static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap face() {
        return picture(Color.rgb(230, 190, 160));
    }

    /**
     * Answers the screen's permission request with storage refused by the system and the rest
     * granted; true if the screen then asks again.
     */
    public static boolean asksAgainWhenStorageIsRefused(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int refused = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{refused, refused, granted, granted});
        return asked != shadowOf(activity).getLastRequestedPermission();
    }

    /**
     * Waits for an activity of the type to be started and starts it from its intent.
     */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type.getName())).setup().get();
    }

    /**
     * Waits for an intent to the class or for the action to be started, passing over others.
     */
    public static Intent started(String classOrAction) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (classOrAction.equals(intent.getAction()) || intent.getComponent() != null
                        && classOrAction.equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        }, "start of " + classOrAction);
        return found[0];
    }

    /**
     * The screen that the requester started for a result (a camera, a scanner) does its part, and
     * its result goes back to the requester.
     */
    public static void answer(Activity requester, Class<? extends Activity> type) {
        answer(requester, type, screen -> {
        });
    }

    /**
     * The same, with what the user does on that screen.
     */
    public static <T extends Activity> void answer(Activity requester, Class<T> type, Consumer<T> use) {
        Intent intent = started(type.getName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        use.accept(screen);
        shadowOf(requester).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the dialog on screen.
     */
    public static void confirmDialog() {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
