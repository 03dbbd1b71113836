/*
 * Shows a paged repayment plan for the routed id, limited to a date range. load passes the page
 * number, id and current range to RepayPlanDataBinder. The filter menu item opens a date-filter
 * screen for a result with request code 1. When that screen returns OK, the new range replaces the
 * old one and the list reloads from page 1 through the view delegate.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.presenter.data.service.RepayPlanDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.RepayPlanViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;

@Route(path = "/service/repay/plan")
public class RepayPlanFragment extends ToolbarFragment<RepayPlanViewDelegate, RepayPlanDataBinder> {
    /**
     * Set by ARouter in initData from the "id" argument and sent with every page request.
     */
    @Autowired
    String id;
    /**
     * Default filter window covers the twelve months ahead from today until the user picks another
     * range.
     */
    QueryDate date = QueryDate.recentlyMonthDayByToday(-12);

    @Override
    protected Class<RepayPlanDataBinder> getDataBinderClass() {
        return RepayPlanDataBinder.class;
    }

    @Override
    protected Class<RepayPlanViewDelegate> getViewDelegateClass() {
        return RepayPlanViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "还款计划";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter, menu);
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filterMenu) {
            // Request code 1 must match the check in onActivityResult; navigating with the
            // activity is what delivers the result back here.
            ARouter.getInstance().build(RouterUtil.getUri("/public/filterDate"))
                    .withString("future", "1")
                    .navigation(getActivity(), 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the range that the next load call will send.
     */
    public QueryDate getFilterDate() {
        return date;
    }

    public void load(int pageNo, ApiFunction<Items> next) {
        // date.start and date.end are read at call time, so a new range takes effect on the next
        // page request.
        getDataBinder().load(pageNo, id, date.start, date.end, next);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The returned "queryDate" parcelable replaces the range for all later loads.
            date = data.getParcelableExtra("queryDate");
            // Restarts at page 1 because pages fetched earlier belong to the old range.
            getViewDelegate().load(1);
        }
    }
}
