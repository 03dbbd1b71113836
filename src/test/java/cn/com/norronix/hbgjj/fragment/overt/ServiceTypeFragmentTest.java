/*
 * Opens two grid pages against the local fund server: a home-tab entry that lists the service
 * sections of its own tab, and the services-tab entry for the partner banks. Each test waits for
 * one name from the server, then checks the rest of the page's texts.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.HomeFragment;
import cn.com.norronix.hbgjj.fragment.ServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.fund.FundServer;

/**
 * The service sections of one tab and the partner banks, both grids of entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTypeFragmentTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void showsTheSectionsOfItsTabUnderItsTitle() {
        Pages.tapMenu(Pages.tab(0, HomeFragment.class).findViewById(R.id.recyclerView), "提取办理");
        View page = Pages.nextPage();
        Pages.waitFor(page, "租房提取");
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("业务办理", "提取", "购房提取")));
        // A section that belongs to another tab must not appear under this one.
        assertTrue(texts.toString(), !texts.contains("业务查询"));
    }

    @Test
    public void showsThePartnerBanksOfTheServer() {
        Pages.tapMenu(Pages.tab(1, ServiceFragment.class).findViewById(R.id.recyclerView), "合作银行");
        View page = Pages.nextPage();
        Pages.waitFor(page, "中国工商银行");
        // Each bank is shown with its line of business.
        assertTrue(Screens.texts(page).containsAll(List.of("中国建设银行", "缴存、提取、贷款业务", "中国农业银行")));
    }
}
