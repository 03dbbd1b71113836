package cn.com.norronix.hbgjj;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.model.Menu;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * What the public pages' tests do as a user would: open a tab of the main screen, tap entries
 * and texts, turn picker wheels, read tips.
 */
public final class Pages {
    private Pages() {
    }

    /**
     * The app started on its main screen, showing the tab, with the tab's view.
     */
    public static View tab(int index, Class<? extends Fragment> type) {
        // Each call builds a new main activity, so the returned view belongs to a new screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // The first fragment of the type wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Taps the list's item that matches, once it is in view.
     */
    public static void tap(RecyclerView list, Predicate<Object> item) {
        // The list fills from the server, so both the adapter and the item may arrive late.
        Screens.idleUntil(() -> list.getAdapter() != null && index(list, item) >= 0);
        int index = index(list, item);
        list.scrollToPosition(index);
        // A holder exists only after the scrolled list has been laid out.
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(index) != null);
        click(list.findViewHolderForAdapterPosition(index).itemView);
    }

    public static void tapMenu(RecyclerView list, String title) {
        tap(list, item -> item instanceof Menu && title.equals(((Menu) item).title));
    }

    /**
     * Expects a MultiTypeAdapter; gives -1 when nothing matches.
     */
    private static int index(RecyclerView list, Predicate<Object> item) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (item.test(items.get(i))) return i;
        }
        return -1;
    }

    /**
     * Taps the text on screen: the nearest view holding it that acts on a tap, or the text's own
     * view.
     */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " in " + Screens.texts(root), view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        click(target.hasOnClickListeners() ? target : view);
    }

    /**
     * Taps the view between frames: ButterKnife ignores taps until the main thread has run after
     * the last one, and a test must not end before it has.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Hidden views are skipped along with their children; the text must match the whole text
        // of the view.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The view of the page the app opened next.
     */
    public static View nextPage() {
        return content(Screens.nextActivity());
    }

    /**
     * The page that the web view of the next web page shows, once loaded.
     */
    public static ShadowWebView.LoadDataWithBaseURL webPage() {
        Activity activity = Screens.nextActivity();
        // The web view is the first child of the first child of webLl.
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.webLl)).getChildAt(0)).getChildAt(0);
        Screens.idleUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    public static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Waits for the dialog or tip that shows the text, and gives it.
     */
    public static Dialog dialogWith(String text) {
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the view shows the text.
     */
    public static void waitFor(View view, String text) {
        Screens.idleUntil(() -> Screens.texts(view).contains(text));
    }

    /**
     * Turns the wheels of the picker on screen to the positions and confirms.
     */
    public static void pick(int... positions) {
        // The picker dialog is recognised by its "确定" button.
        Dialog picker = dialogWith("确定");
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Positions are steps from the current value, not absolute: a wheel on 3 with step 2 goes
        // to 5. Wheels are taken in tree order, and more positions than wheels throws.
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(wheels.get(i).getValue() + positions[i]);
        tapText(picker.getWindow().getDecorView(), "确定");
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }
}
