package cn.com.norronix.hbgjj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserAccount;
import cn.com.norronix.hbgjj.model.UserInfo;
import cn.com.norronix.library.tools.ActivitiesManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.fund.FundServer;

/**
 * What the tests and the start command do as a user would: start the app's screens, wait for the
 * network and the main thread, read what is shown.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * The app as it starts anew: no activity of an earlier test open, ARouter bound to this test's
     * application.
     */
    public static Application freshApp() {
        // Activities left in the stack by an earlier test would otherwise stay in this one.
        Application app = RuntimeEnvironment.getApplication();
        ActivitiesManager.getInstance().getActivityStack().clear();
        // Comes first because ARouter's destroy only resets it in debug mode; app.onCreate then
        // initialises it again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        app.onCreate();
        return app;
    }

    /**
     * Logs the person in behind the licence: a session opened in the fund server, saved as the
     * app's logged-in user with the person's accounts and data, as the login would.
     */
    public static User logIn(FundServer server, String idNum) {
        // The person must exist in the server's people, or the reads below throw.
        JsonObject person = server.state.people.people.get(idNum);
        Gson gson = new Gson();
        User user = new User();
        user.id = idNum;
        user.idNum = idNum;
        user.setUserName(person.get("name").getAsString());
        // A real server session, so the app's authorised requests are accepted.
        user.token = server.state.people.login(idNum);
        user.accounts = gson.fromJson(person.get("accounts"), new TypeToken<List<UserAccount>>() {
        }.getType());
        user.info = gson.fromJson(person.get("info"), UserInfo.class);
        user.save(RuntimeEnvironment.getApplication());
        return user;
    }

    /**
     * Runs the main thread's work, its clock moving on as the real one does, until the condition
     * holds, for at most ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, while the looper's clock moves 20 ms per round.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked before the deadline, so a condition met late still passes.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the screen");
            try {
                // Real sleep gives background threads, such as network calls, time to post their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The controller of the activity that {@link #nextActivity()} built last.
     */
    public static ActivityController<? extends Activity> shown;

    /**
     * The next activity the app starts, built and shown.
     */
    public static Activity nextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Consumes the intent, so the next call waits for the activity started after this one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // The intent must name its component explicitly.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup();
            return shown.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts of the text views under the view that are on the screen, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // getGlobalVisibleRect is false for views clipped off screen, so rows scrolled away are
        // left out.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
