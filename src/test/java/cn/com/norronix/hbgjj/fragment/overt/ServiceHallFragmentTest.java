/*
 * Follows the Me tab's about page to the service halls, against the local fund server. The hall
 * list comes from the server. Tapping a hall expands its details on the same page, and tapping its
 * phone or address starts an outside activity whose intent is read from the shadow application.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceHallFragmentTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void aboutUsShowsTheHotlineAndLeadsToTheHallsWhoseDetailsOpenTheMapAndDialer() {
        Pages.click(Pages.tab(3, MeFragment.class).findViewById(R.id.aboutUsCtv));
        View about = Pages.nextPage();
        assertTrue(Screens.texts(about).contains("服务热线：12329或12345"));
        Pages.tapText(about, "服务网点");

        View page = Pages.nextPage();
        Pages.waitFor(page, "管理中心服务大厅");
        assertTrue(Screens.texts(page).containsAll(List.of("桥西区服务网点", "新华区服务网点")));
        // A hall's phone number is hidden until that hall is tapped.
        assertTrue(!Screens.texts(page).contains("0311-86012001"));
        Pages.tapText(page, "桥西区服务网点");
        // The details open within the same page, so the wait uses the same view.
        Pages.waitFor(page, "0311-86012001");
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("石家庄市桥西区裕华西路66号", "0311-86012001",
                "工作日 上午 9:00-12:00\n工作日 下午 13:30-17:00")));

        Pages.tapText(page, "0311-86012001");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the phone number starts a dial intent with a tel: URI.
        assertEquals("tel:0311-86012001", dial.getDataString());
        Pages.tapText(page, "石家庄市桥西区裕华西路66号");
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the address starts a map intent that carries the hall's name and coordinates.
        assertEquals("amapuri://poi/detail?poiname=桥西区服务网点&lat=38.0409&lon=114.4785", map.getDataString());
    }
}
