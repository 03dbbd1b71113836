package cn.com.norronix.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import cn.com.norronix.api.R;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    @Test
    public void unknownFragmentRouteOpensTheNotFoundPage() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/base/simple").withString("fragmentUri", "/public/nowhere").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();

        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();

        TextView errorTextView = activity.findViewById(R.id.errorTextView);
        assertEquals("页面未找到", errorTextView.getText().toString());
    }
}
