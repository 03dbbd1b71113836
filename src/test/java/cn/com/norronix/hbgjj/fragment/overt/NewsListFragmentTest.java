/*
 * Checks the news list for one type, reached from the news tab: its first page, the keyword search
 * over it, and opening an item in a web view, all against the local fund server. The search field
 * filters as its text changes, so each step idles until the item count or empty text for that
 * keyword appears.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.NewsFragment;
import cn.com.norronix.hbgjj.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void showsTheNewsOfItsTypeFoundByKeywordAndOpensTheirPage() {
        Pages.tapMenu(Pages.tab(2, NewsFragment.class).findViewById(R.id.recyclerView), "政策法规");
        View page = Pages.nextPage();
        RecyclerView list = page.findViewById(R.id.moreRv);
        Pages.waitFor(page, "个人住房公积金贷款管理办法");
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("政策法规", "个人住房公积金贷款管理办法", "2026-11-20",
                "住房公积金缴存基数调整的通知", "关于租房提取住房公积金有关问题的通知")));
        // The two titles must appear in this order in the page.
        assertTrue(texts.toString(), texts.indexOf("个人住房公积金贷款管理办法") < texts.indexOf("住房公积金缴存基数调整的通知"));
        // Four items are listed before any keyword is typed.
        assertEquals(4, list.getAdapter().getItemCount());

        EditText search = page.findViewById(R.id.searchEt);
        search.setText("提取");
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        search.setText("结息");
        // No item matches this keyword, so the list's empty text takes the place of the items.
        Pages.waitFor(page, "暂无数据");

        search.setText("贷款");
        // The list must be visible again after the empty state, not just hold one item, before it
        // is tapped.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        Pages.tap(list, item -> item instanceof News);
        ShadowWebView.LoadDataWithBaseURL news = Pages.webPage();
        // The page is loaded from HTML data, with the detail address of item 4 as its base URL.
        assertEquals("http://www.gjj-service.example:8183/news/detail?id=4", news.baseUrl);
        assertTrue(news.data, news.data.contains("<h2>个人住房公积金贷款管理办法</h2>") && news.data.contains("贷款额度不超过可贷额度上限60万元"));
    }
}
