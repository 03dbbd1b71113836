/*
 * Runtime permission helper. requestPermissions asks the system directly, or first shows a
 * rationale dialog when one is due for any of the permissions and a rationale text is set. The
 * activity must pass the system's answer to onRequestPermissionsResult, which splits it into
 * granted and denied lists, tells each PermissionCallbacks receiver, and, when nothing was denied,
 * uses reflection to run the receiver's methods annotated with that request code.
 * somePermissionPermanentlyDenied lets a denied callback tell a "don't ask again" refusal from an
 * ordinary one.
 */
package com.tellafen.identity.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks with a rationale, then sorts the answers into granted and denied for
 * the callbacks and runs the {@link AfterPermissionGranted} method once all are granted.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // An empty perms array returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        requestPermissions(new PermissionRequest.Builder(activity, requestCode, perms).setRationale(rationale).build());
    }

    public static void requestPermissions(final PermissionRequest request) {
        boolean explain = false;
        for (String perm : request.perms) {
            // The |= keeps going through every permission; one permission that needs a rationale
            // is enough to show the dialog.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(request.activity, perm);
        }
        // Asks without a dialog when no rationale is due or the rationale text is null or empty.
        if (!explain || TextUtils.isEmpty(request.rationale)) {
            ActivityCompat.requestPermissions(request.activity, request.perms, request.requestCode);
            return;
        }
        // The dialog cannot be cancelled, so the user must press a button. A built-in label is
        // used when no positive text is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(request.activity)
                .setMessage(request.rationale)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(request.positiveButtonText) ? "确定" : request.positiveButtonText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(request.activity, request.perms, request.requestCode);
                            }
                        });
        if (!TextUtils.isEmpty(request.negativeButtonText)) {
            // The null listener only dismisses the dialog, so no request is made and no result
            // callback arrives for this request code.
            builder.setNegativeButton(request.negativeButtonText, null);
        }
        builder.show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions, because the two arrays are paired
        // by index.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                // Each list is reported only when it is non-empty. A mixed answer triggers both
                // callbacks, the granted one first.
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            // Annotated methods run only when every permission in this answer was granted; an
            // empty answer runs nothing. This check applies to every receiver, including ones that
            // do not implement PermissionCallbacks.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /**
     * True when the user said "don't ask again" for one of the permissions that is not granted.
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        for (String perm : perms) {
            // Counts a permission as permanently denied when it is not held and no rationale is
            // due. The system also reports no rationale before the very first request, so this is
            // meaningful only after a denial.
            if (!hasPermissions(activity, perm) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // Walks up the superclass chain so that annotated methods declared in parent classes also
        // run. getDeclaredMethods includes private methods, which setAccessible opens for the
        // call.
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation != null && annotation.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        // Invoked with no arguments, so an annotated method must take no
                        // parameters; otherwise invoke throws and the RuntimeException below is
                        // raised.
                        method.invoke(receiver);
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot run " + method, e);
                    }
                }
            }
        }
    }
}
