/*
 * Checks the tabbed news page opened from the news tab: its tab titles, and that each tab shows
 * only the news of its own type as the pager moves. Each step waits for a title of the tab in
 * view, then asserts that the other tab's titles are absent.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabFragmentTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void showsTheNewsOfEachTypeUnderItsTab() {
        Pages.tapMenu(Pages.tab(2, NewsFragment.class).findViewById(R.id.recyclerView), "政策资讯");
        View page = Pages.nextPage();
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals("工作动态", tabs.getTabAt(0).getText().toString());
        assertEquals("通知公告", tabs.getTabAt(2).getText().toString());
        Pages.waitFor(page, "中心新增两处服务网点");
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.contains("中心开展住房公积金政策宣传月活动"));
        // This notice belongs to the third tab, so it is not shown while the first tab is current.
        assertTrue(texts.toString(), !texts.contains("关于2026年度住房公积金结息的公告"));

        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        Pages.waitFor(page, "关于2026年度住房公积金结息的公告");
        assertTrue(Screens.texts(page).contains("关于系统升级期间暂停线上业务的公告"));
        // Once the pager has switched, the first tab's item is no longer among the page's texts.
        assertTrue(!Screens.texts(page).contains("中心新增两处服务网点"));
    }
}
