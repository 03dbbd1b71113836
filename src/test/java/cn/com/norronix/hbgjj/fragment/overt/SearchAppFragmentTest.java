/*
 * Tests the search page opened from the home tab's search box against the local fund server. A
 * keyword fills one list with matching services under one title and matching news under another.
 * Loading a later page must not add the services again. setUp keeps the page and its list in
 * fields.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.HomeFragment;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.library.widget.MoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class SearchAppFragmentTest {
    View page;
    MoreRecyclerView list;

    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
        Pages.click(Pages.tab(0, HomeFragment.class).findViewById(R.id.searchTv));
        page = Pages.nextPage();
        list = page.findViewById(R.id.moreRv);
    }

    @Test
    public void findsTheServicesAndNewsOfTheKeywordAndOpensAService() {
        // With no keyword typed yet, the list shows its empty text.
        Pages.waitFor(page, "暂无数据");

        ((EditText) page.findViewById(R.id.searchEt)).setText("贷款");
        // Nine items for this keyword: a title and four services at indices 0 to 4, the news title
        // at 5, and three news items at 6 to 8.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 9);
        List<String> texts = Screens.texts(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("服务", "贷款查询", "贷款进度", "贷款办理", "贷款计算器")));
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        assertEquals("新闻资讯", ((Title) items.get(5)).title);
        assertTrue(items.subList(6, 9).toString(), items.subList(6, 9).stream().allMatch(item -> item instanceof cn.com.norronix.hbgjj.model.News));

        // Tapping a service found by the search opens its page, here the loan calculator.
        Pages.tapMenu(list, "贷款计算器");
        Pages.waitFor(Pages.nextPage(), "贷款计算器");
    }

    @Test
    public void aLaterPageAddsNoServicesAgain() {
        ((EditText) page.findViewById(R.id.searchEt)).setText("贷款");
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 9);

        // Requests the next page directly, then waits until the list stops loading.
        list.onLoadMore();
        Screens.idleUntil(() -> !list.isLoading());
        assertEquals(9, list.getAdapter().getItemCount());
        // Still nine items, four of them services, so the later page did not repeat the service
        // section.
        assertEquals(4, ((MultiTypeAdapter) list.getAdapter()).getItems().stream().filter(item -> item instanceof Menu).count());
    }
}
