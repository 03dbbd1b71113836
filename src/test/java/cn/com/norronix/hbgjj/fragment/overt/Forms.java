package cn.com.norronix.hbgjj.fragment.overt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.library.widget.dialog.TipDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the login and password tests do on the forms: type, tap, read the tip that answers.
 */
final class Forms {
    private Forms() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the view and lets the main thread run, as the next tap of a user comes later.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper lets the tap's posted work finish before the test reads the
        // screen or taps again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a tip showing the text.
     */
    static void expectTip(String text) {
        // Every distinct tip seen is kept so a timeout can report what showed instead.
        List<String> seen = new ArrayList<>();
        try {
            Screens.idleUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing TipDialog counts. Other dialogs, and tips already closed, are
                // skipped.
                if (!(dialog instanceof TipDialog) || !dialog.isShowing()) return false;
                List<String> texts = Screens.texts(dialog.getWindow().getDecorView());
                if (!texts.isEmpty() && !seen.contains(texts.toString())) seen.add(texts.toString());
                return texts.contains(text);
            });
        } catch (AssertionError e) {
            // The waiting failure is replaced by one that names the text expected and the tips
            // that did show.
            throw new AssertionError("no tip \"" + text + "\"; tips seen: " + seen);
        }
    }

    /**
     * Starts the activity an implicit intent resolves to, as the system does with the manifest.
     */
    static Activity resolve(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // A null here means no manifest entry takes the intent's action.
        if (info == null) throw new AssertionError("nothing handles " + intent);
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The intent is handed to the activity, so it reads the extras as if the system had
            // started it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drops the activities the app started so far, so that the next one waited for is a new one.
     */
    static void forgetStarted() {
        // Each call takes one started activity off the queue, so the loop body stays empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
