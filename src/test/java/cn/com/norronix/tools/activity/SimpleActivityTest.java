/*
 * Routes the generic fragment-host activity to a fragment path with no registered fragment, and
 * checks that the host shows the not-found error text. The fragment path travels as the
 * fragmentUri query parameter of the host's own route.
 */
package cn.com.norronix.tools.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import cn.com.norronix.api.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    @Test
    public void unknownFragmentRouteOpensTheNotFoundPage() {
        Application app = Screens.freshApp();
        ARouter.getInstance().build(RouterUtil.getUri("/base/simple?fragmentUri=/public/nowhere")).navigation(app);

        Activity activity = Screens.nextActivity();

        TextView errorTextView = activity.findViewById(R.id.errorTextView);
        assertEquals("页面未找到", errorTextView.getText().toString());
    }
}
