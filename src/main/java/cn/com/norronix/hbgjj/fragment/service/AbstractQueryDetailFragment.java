/*
 * Base for query-detail screens whose pages share one date range that the user can change from a
 * toolbar filter. Pages read the range through getFilterDate as the OnQueryDetailListener. The
 * filter menu item opens /public/filterDate for a result, and a returned QueryDate replaces the
 * range and refreshes the current page. Subclasses supply the data binder and getTitles.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.presenter.view.service.QueryDetailViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 查询明细类基类
 */
public abstract class AbstractQueryDetailFragment<T extends AbstractDataBinder> extends ToolbarFragment<QueryDetailViewDelegate, T> implements QueryDetailPageFragment.OnQueryDetailListener {
    /**
     * Starts as QueryDate.recentlyMonthDayByToday(12) and changes only when a filter result is
     * confirmed.
     */
    QueryDate date = QueryDate.recentlyMonthDayByToday(12);
    /**
     * Lets onActivityResult recognise the reply from the filter page it opened.
     */
    private static final int REQUEST_FILTER_DATE = 1001;

    @Override
    protected Class<QueryDetailViewDelegate> getViewDelegateClass() {
        return QueryDetailViewDelegate.class;
    }

    @Override
    public QueryDate getFilterDate() {
        return date;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter, menu);
    }

    public abstract String[] getTitles();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filterMenu) {
            ARouter.getInstance().build(RouterUtil.getUri("/public/filterDate")).navigation(getActivity(), REQUEST_FILTER_DATE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter is ignored and the previous range is kept; a confirmed one must carry
        // a "queryDate" extra.
        if (requestCode == REQUEST_FILTER_DATE && resultCode == Activity.RESULT_OK) {
            date = data.getParcelableExtra("queryDate");
            getViewDelegate().refreshCurrent(date);
        }
    }


}
