/*
 * Walks the loanable-buildings list reached from the home tab. The first page holds 20 buildings
 * and loading more brings the count to 22. Typing in the search field filters the list, a term
 * that matches nothing shows the empty view, and tapping the single match opens its detail page.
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
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.library.widget.MoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class LoanBuildingFragmentTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void listsTheBuildingsPageByPageFindsThemAndShowsOne() {
        Pages.tapMenu(Pages.tab(0, HomeFragment.class).findViewById(R.id.recyclerView), "可贷楼盘");
        View page = Pages.nextPage();
        MoreRecyclerView list = page.findViewById(R.id.moreRv);
        Pages.waitFor(page, "翰林府");
        // The first page stops at 20 items; onLoadMore asks for the next page, which brings the
        // count to 22.
        assertEquals(20, list.getAdapter().getItemCount());
        list.onLoadMore();
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 22);

        EditText search = page.findViewById(R.id.searchEt);
        // Changing the search text refetches without a tap on the query button, so the test waits
        // for the filtered count of five.
        search.setText("荣盛");
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(Screens.texts(page).containsAll(List.of("滨河湾", "开发商：荣盛房地产发展股份有限公司", "碧水云天")));
        search.setText("不在售的楼盘");
        Pages.waitFor(page, "暂无数据");

        search.setText("滨河湾");
        // Waiting for the list to be visible as well as for the count lets it come back from the
        // empty view before the tap.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        // Taps the list item whose model is a LoanBuilding, which opens that building's detail
        // page.
        Pages.tap(list, item -> item instanceof LoanBuilding);
        List<String> detail = Screens.texts(Pages.nextPage());
        assertTrue(detail.toString(), detail.containsAll(List.of("滨河湾", "楼盘地址：石家庄市新华区裕华西路24号",
                "商品房预售证号：石房预售字第20260107号", "公告日期：2026-03-11")));
    }
}
