package com.tellafen.identity.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's live activities, so that a result screen can close the whole SDK stack at once.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy so that a removeActivity made during the loop does not disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied even of activities that were already finishing.
        activities.clear();
    }
}
