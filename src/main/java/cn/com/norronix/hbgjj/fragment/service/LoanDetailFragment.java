/*
 * Shows repayment detail records as a paged list on AbstractQueryDetailFragment, with load-more
 * turned on. Each page is loaded for the "stateid" passed in arguments, within the chosen date
 * range.
 */
package cn.com.norronix.hbgjj.fragment.service;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.model.QueryDetail;
import cn.com.norronix.hbgjj.presenter.data.service.LoanDetailDataBinder;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/service/loanDetail")
public class LoanDetailFragment extends AbstractQueryDetailFragment<LoanDetailDataBinder> {

    String stateid;

    @Override
    public String[] getTitles() {
        // Returns no tab titles.
        return new String[0];
    }

    @Override
    protected Class<LoanDetailDataBinder> getDataBinderClass() {
        return LoanDetailDataBinder.class;
    }

    @Override
    protected String getTitle() {
        return "还款明细";
    }

    @Override
    public void initData() {
        // Kept in a field because load sends it with every page request; it is null until initData
        // runs.
        stateid = getArguments().getString("stateid");
        getViewDelegate().enableLoadMore(true);
    }

    @Override
    public void load(int viewPage, QueryDate filterDate, int page, ApiFunction<List<QueryDetail>> function) {

        // viewPage is ignored: every request sends the same stateid, the filter's start and end,
        // and the page number.
        getDataBinder().load(stateid, filterDate.start, filterDate.end, page, function);
    }
}
