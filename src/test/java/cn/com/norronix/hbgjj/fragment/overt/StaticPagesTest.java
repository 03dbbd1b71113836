/*
 * Checks pages opened from entries on the services and Me tabs, against the local fund server. The
 * questions page's items open the web activity with an address on the centre's site. The
 * interest-rate and settings pages are checked by their texts. Tests read the next page's texts or
 * the started activity's intent.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.activity.WebActivity;
import cn.com.norronix.hbgjj.fragment.MeFragment;
import cn.com.norronix.hbgjj.fragment.ServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.fund.FundServer;

/**
 * The pages whose content is their own: questions that link to the centre's site, the interest
 * rates, the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticPagesTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void theQuestionsOpenTheCentresPagesInTheWebPage() {
        Pages.tapMenu(Pages.tab(1, ServiceFragment.class).findViewById(R.id.recyclerView), "常见问题");
        View page = Pages.nextPage();
        assertTrue(Screens.texts(page).contains("常见问题咨询"));
        Pages.tapText(page, "住房公积金提取常见问题");
        Activity web = Screens.nextActivity();
        assertTrue(web instanceof WebActivity);
        // The address reaches the web activity as its url extra.
        assertEquals("http://www.provident-fund.example/col/1606207554517/index.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void theRatesAndSettingsOpenFromTheirEntries() {
        Pages.tapMenu(Pages.tab(1, ServiceFragment.class).findViewById(R.id.recyclerView), "利率查询");
        List<String> rates = Screens.texts(Pages.nextPage());
        // Two rates, split by whether the term is up to five years or longer.
        assertTrue(rates.toString(), rates.containsAll(List.of("利率查询", "五年以下（含五年）　2.60%", "五年以上　3.10%")));

        Pages.click(Pages.tab(3, MeFragment.class).findViewById(R.id.setCtv));
        // The settings page holds exactly its title and one entry.
        assertEquals(List.of("设置", "修改密码"), Screens.texts(Pages.nextPage()));
    }
}
