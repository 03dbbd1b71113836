/*
 * Loads the user's loans, either the list of loans in repayment or the full history, and can keep
 * only loans whose dkzt is in a given list. Both sources pass through the same post-processing.
 * Request errors are converted to responses by ApiErrorHandler.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import java.util.ArrayList;
import java.util.List;

public class LoanHistoryDataBinder extends AbstractDataBinder<IPresenter> {


    public LoanHistoryDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(String from, String dkzt, ApiFunction<List<LoanInfo>> function) {
        User user = User.get();
        recycleDisposable("load",
                ("1".equals(from) ? ServiceApi.request().getLoanList(user.token)
                        .map(response -> {
                    // Only this exact server message is replaced with a more specific one; other
                    // failures keep their own text.
                    if (!response.isSuccess() && "该账户没有还款中的贷款信息".equals(response.msg)) {
                        response.setError("查询到您没有任何处于还款中的贷款记录，无法继续！");
                    }
                    return response;
                }) : ServiceApi.request().getLoanHistory(user.token))
                        .map(result -> {
                            // When from is non-empty, an empty successful list becomes an error.
                            // With from empty or null, an empty list is returned as is.
                            if (result.isSuccess() && result.body.isEmpty() && !TextUtils.isEmpty(from)) {
                                result.setError("查询到您没有贷款记录，无法继续！");
                            } else if (result.isSuccess() && !TextUtils.isEmpty(dkzt) && !result.body.isEmpty()) {
                                // dkzt is a comma-separated list, and wrapping it in commas makes
                                // only whole values match. For example "50,60" becomes ",50,60,",
                                // which contains ",50," but not ",5,", so a loan with dkzt 5 is
                                // dropped.
                                String statuses = "," + dkzt + ",";
                                List<LoanInfo> list = new ArrayList<>();
                                for (LoanInfo loan : result.body) {
                                    if (statuses.contains("," + loan.dkzt + ",")) {
                                        list.add(loan);
                                    }
                                }
                                result.body = list;
                            }
                            return result;
                        })
                        .compose(new CommonTransformer<>(presenter, true)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.<List<LoanInfo>>throwableToResponse(e))));
    }

}
