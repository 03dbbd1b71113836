/*
 * Opens the date filter page in a SimpleActivity for its route, as the query pages do, and checks
 * the range it hands back. Confirming with no range asks for one, the two-year button fills both
 * fields, the pickers move either end by whole years, an end before the start is refused, and a
 * valid range is set as the activity result in a QueryDate.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.tools.activity.SimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FilterDateFragmentTest {
    SimpleActivity activity;
    View page;

    @Before
    public void setUp() {
        Screens.freshApp();
        // As the query pages open it, waiting for the range it gives back
        activity = Robolectric.buildActivity(SimpleActivity.class,
                SimpleActivity.newInstance(RuntimeEnvironment.getApplication(), "/public/filterDate")).setup().get();
        // Pages.content gives the fragment's content view, which all taps and reads below work on.
        page = Pages.content(activity);
    }

    @Test
    public void givesBackTheRangeChosenByItsButtonsAndPickers() {
        Pages.tapText(page, "确定");
        Pages.dialogWith("请选择筛选时间");

        // The two-year button sets the start two years back and the end to today.
        Pages.tapText(page, "近两年");
        assertEquals(day(-2), text(R.id.startTimeEt));
        assertEquals(day(0), text(R.id.endTimeEt));
        Pages.click(page.findViewById(R.id.startTimeEt));
        // After pick(-1), the start reads one year back, as the assert checks.
        Pages.pick(-1);
        assertEquals(day(-1), text(R.id.startTimeEt));

        Pages.click(page.findViewById(R.id.endTimeEt));
        // Moving the end three years back puts it before the one-year start, so confirming is
        // refused; after pick(3) the end reads today again.
        Pages.pick(-3);
        Pages.tapText(page, "确定");
        Pages.dialogWith("结束时间不能小于开始时间");
        Pages.click(page.findViewById(R.id.endTimeEt));
        Pages.pick(3);
        Pages.tapText(page, "确定");

        // A valid range ends the page with RESULT_OK and a queryDate extra holding both ends as
        // yyyy-MM-dd strings.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        QueryDate range = shadowOf(activity).getResultIntent().getParcelableExtra("queryDate");
        assertEquals(day(-1), range.start);
        assertEquals(day(0), range.end);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Formats today shifted by whole years, so -2 gives the same month and day two years back.
     */
    private static String day(int years) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }
}
