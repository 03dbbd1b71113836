/*
 * Account detail list page reached at /user/accountDetail. It supplies three tab titles (all,
 * income, spending) to the query-detail base, and for a given tab and date range it asks
 * AccountDetailDataBinder to load rows into the caller's callback.
 */
package cn.com.norronix.hbgjj.fragment.user;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.service.AbstractQueryDetailFragment;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.model.QueryDetail;
import cn.com.norronix.hbgjj.presenter.data.user.AccountDetailDataBinder;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/user/accountDetail")
public class AccountDetailFragment extends AbstractQueryDetailFragment<AccountDetailDataBinder> {
    @Override
    protected Class<AccountDetailDataBinder> getDataBinderClass() {
        return AccountDetailDataBinder.class;
    }

    @Override
    public String[] getTitles() {
        return new String[]{"全部", "收入", "支出"};
    }

    @Override
    public void load(int tab, QueryDate date, int page, ApiFunction<List<QueryDetail>> function) {
        // The tab index becomes a code by prefixing "0", so tab 2 is sent as "02"; the date's
        // start and end are passed separately.
        getDataBinder().load("0"+tab, date.start, date.end, function);
    }

    @Override
    protected String getTitle() {
        return "账户明细";
    }
}
