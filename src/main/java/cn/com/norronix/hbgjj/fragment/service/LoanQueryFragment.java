/*
 * Loan information screen. load passes its callback to LoanQueryDataBinder, and a toolbar history
 * item opens the loan history route built through RouterUtil.getUri.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.presenter.data.service.LoanQueryDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.LoanQueryViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/service/loanQuery")
public class LoanQueryFragment extends ToolbarFragment<LoanQueryViewDelegate, LoanQueryDataBinder> {

    @Override
    protected Class<LoanQueryViewDelegate> getViewDelegateClass() {
        return LoanQueryViewDelegate.class;
    }

    @Override
    protected Class<LoanQueryDataBinder> getDataBinderClass() {
        return LoanQueryDataBinder.class;
    }

    @Override
    protected String getTitle() {
        return "贷款信息查询";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_history into the toolbar, which supplies the historyMenu item handled
        // below.
        inflater.inflate(R.menu.menu_history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A tap on the history item is consumed by returning true; other items go to the parent.
        if (item.getItemId() == R.id.historyMenu) {
            // Navigation is started with the host activity as its context.
            ARouter.getInstance().build(RouterUtil.getUri("/service/loanHistory")).
                    navigation(getActivity());
            return true;
        }

        return  super.onOptionsItemSelected(item);
    }

    public void load(ApiFunction<LoanInfo> function) {
        getDataBinder().load(function);
    }
}
