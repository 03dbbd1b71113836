package cn.com.norronix.hbgjj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.fragment.ServiceFragment;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.fund.FundServer;
import server.fund.ServiceState;

/**
 * The service screens as the user reaches them: the main tabs, a route opened from the app, the
 * texts a screen comes to show.
 */
public final class ServiceScreens {
    private ServiceScreens() {
    }

    /**
     * The main screen on one of its tabs (0 home, 1 service, 2 news, 3 me).
     */
    public static MainActivity main(int tab) {
        // Each call builds a new main activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        return activity;
    }

    /**
     * Taps the entry of the Service tab with that title, and returns the page it opens.
     */
    public static Activity service(String title) {
        MainActivity main = main(1);
        // The fragment's view exists only once the pager has attached it.
        Screens.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ServiceFragment && f.getView() != null));
        RecyclerView list = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ServiceFragment)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
        // The entries come from the server, so the list starts empty.
        Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Menu && title.equals(((Menu) items.get(i)).title)) {
                int position = i;
                list.scrollToPosition(position);
                Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
                // Plain performClick with no idle; nextActivity idles while it waits.
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
                return Screens.nextActivity();
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /**
     * Opens the route as the app's links do and returns the page it starts.
     */
    public static Activity open(String uri) {
        // The route goes through RouterUtil.getUri and ARouter, with the application as context.
        ARouter.getInstance().build(RouterUtil.getUri(uri)).navigation(RuntimeEnvironment.getApplication());
        return Screens.nextActivity();
    }

    /**
     * The intent of the next page the app starts, not yet started.
     */
    public static Intent nextIntent() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Screens.idleUntil(() -> app.peekNextStartedActivity() != null);
        // Consumes the intent without building its activity.
        return app.getNextStartedActivity();
    }

    /**
     * Taps the view that opens a chooser for a result, picks the row at the position there, and
     * hands the choice back to the page.
     */
    public static void choose(Activity page, int tapId, int position) {
        click(page.findViewById(tapId));
        Intent request = nextIntent();
        // The chooser is built from the page's request, since startActivityForResult does not
        // start it here.
        Activity chooser = Robolectric.buildActivity(SimpleActivity.class, request).setup().get();
        RecyclerView list = find(chooser.getWindow().getDecorView(), RecyclerView.class);
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        ShadowActivity.IntentForResult started;
        // Drops the page's earlier started records until one's intent matches the request as a URI
        // string. If none matches, started ends null and the next line throws.
        do {
            started = shadowOf(page).getNextStartedActivityForResult();
        } while (started != null && !started.intent.toUri(0).equals(request.toUri(0)));
        // Hands back the result code and intent the chooser set when its row was tapped.
        shadowOf(page).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Lets onActivityResult's work run on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view, and lets the main thread run what the tap set off (a tap also holds back
     * other taps until then).
     */
    public static void click(View view) {
        Pages.click(view);
    }

    /**
     * Taps the view and returns the page it starts.
     */
    public static Activity tap(Activity activity, int id) {
        // No idle before or after the click; nextActivity idles while waiting.
        activity.findViewById(id).performClick();
        return Screens.nextActivity();
    }

    /**
     * Waits until the screen shows all the texts, and returns what it shows.
     */
    public static List<String> waitFor(Activity activity, String... texts) {
        return waitFor(activity.getWindow().getDecorView(), texts);
    }

    public static List<String> waitFor(View view, String... texts) {
        List<String> wanted = Arrays.asList(texts);
        try {
            // containsAll ignores order and repeats.
            Screens.idleUntil(() -> shown(view).containsAll(wanted));
        } catch (AssertionError e) {
            // Keeps the timeout as the cause and adds what the screen did show.
            throw new AssertionError("waiting for " + wanted + ", shown: " + shown(view), e);
        }
        return shown(view);
    }

    /**
     * Waits for a dialog (a tip or a question) to show the text, and returns the dialog.
     */
    public static Dialog dialog(String text) {
        try {
            Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            Dialog latest = ShadowDialog.getLatestDialog();
            throw new AssertionError("waiting for a dialog with " + text + ", shown: "
                    + (latest == null ? "none" : shown(latest.getWindow().getDecorView())), e);
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Picks the item at the position in the picker shown, and confirms.
     */
    public static void pick(int position) {
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Here the position is an absolute value, unlike the steps taken by Pages.pick.
        find(picker, NumberPicker.class).setValue(position);
        List<String> texts = Screens.texts(picker);
        // Confirms with "确定" if the dialog shows it, otherwise with the platform's OK text.
        Pages.tapText(picker, texts.contains("确定") ? "确定" : RuntimeEnvironment.getApplication().getString(android.R.string.ok));
    }

    /**
     * The first view of the type under the view.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first with the view itself first; unlike texts, hidden views are searched too.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Moves the loan's repay day off today, on which its services refuse to run.
     */
    public static void notOnRepayDay(FundServer server, String stateid) {
        JsonObject loan = ServiceState.of(server.state).loans.get(stateid);
        LocalDate date = LocalDate.parse(loan.get("ydfkrq").getAsString());
        // Day (today % 28) + 1 is always 1 to 28, valid in every month, and never today: the 15th
        // gives 16, the 28th gives 1, the 31st gives 4.
        loan.addProperty("ydfkrq", date.withDayOfMonth(LocalDate.now().getDayOfMonth() % 28 + 1).toString());
    }

    /**
     * The texts on the screen, as {@link Screens#texts} gives them, with the labels that rows
     * draw beside their texts.
     */
    public static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // A PureRowTextView that is also a TextView adds both its pure text and its displayed
        // text.
        if (view instanceof PureRowTextView && !TextUtils.isEmpty(((PureRowTextView) view).getPureText())) {
            texts.add(((PureRowTextView) view).getPureText());
        }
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
