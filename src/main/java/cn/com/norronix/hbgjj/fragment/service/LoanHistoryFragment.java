/*
 * Lists past loans. ARouter injection in initData fills title, current and allowDkzts from the
 * arguments, and load forwards current and allowDkzts to LoanHistoryDataBinder. getTitle falls
 * back to a default title when none was given.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.presenter.data.service.LoanHistoryDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.LoanHistoryViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = "/service/loanHistory")
public class LoanHistoryFragment extends ToolbarFragment<LoanHistoryViewDelegate, LoanHistoryDataBinder> {

    @Autowired
    String title;

    @Autowired
    public String current;

    @Autowired
    public String allowDkzts;

    @Autowired
    public String uri;

    @Override
    protected Class<LoanHistoryDataBinder> getDataBinderClass() {
        return LoanHistoryDataBinder.class;
    }

    @Override
    protected Class<LoanHistoryViewDelegate> getViewDelegateClass() {
        return LoanHistoryViewDelegate.class;
    }

    @Override
    protected String getTitle() {

        // Reads the bundle directly instead of waiting for injection. With no bundle, or no
        // "title" entry, the default title is used, while a title that is already set is returned
        // unchanged.
        if (TextUtils.isEmpty(title) && getArguments() != null)
            title = getArguments().getString("title", "历史贷款记录");
        else if (TextUtils.isEmpty(title))
            title = "历史贷款记录";

        return title;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
    }

    public void load(ApiFunction<List<LoanInfo>> function) {
        // current and allowDkzts stay null until initData has injected them.
        getDataBinder().load(current, allowDkzts, function);
    }
}
