/*
 * Keeps one process-wide stack of activities in the order they were added, so the newest can be
 * read and groups of them can be finished. addActivity pushes an activity and removeActivity drops
 * it. finishActivity also drops the activity, then finishes it. The bulk methods loop over an
 * array copy because finishActivity removes from the stack during the loop.
 */
package cn.com.norronix.library.tools;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities, the newest on top.
 */
public class ActivitiesManager {

    private static final ActivitiesManager INSTANCE = new ActivitiesManager();

    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public Activity currentActivity() {
        // Without the empty check, lastElement would throw NoSuchElementException, so an empty
        // stack gives null instead.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is only removed, not finished twice.
            if (!activity.isFinishing()) activity.finish();
        }
    }

    public void finishActivity(Stack<Activity> activities) {
        for (Activity activity : activities.toArray(new Activity[0])) {
            finishActivity(activity);
        }
    }

    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            // The class must match exactly, so a subclass of cls is finished too.
            if (!activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    public void appExit(Context context) {
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            finishActivity(activity);
        }
    }
}
