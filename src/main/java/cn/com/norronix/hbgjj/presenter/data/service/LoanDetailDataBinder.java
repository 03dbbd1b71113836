/*
 * Loads one page of transaction details for a loan between two dates and converts each LoanDetail
 * into a QueryDetail row for display. Pages hold 20 entries. Request errors are turned into
 * responses by ApiErrorHandler, so they also reach the callback as a result.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.LoanDetail;
import cn.com.norronix.hbgjj.model.QueryDetail;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanDetailDataBinder extends AbstractDataBinder<IPresenter> {


    public LoanDetailDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(String loanNo, String startDate, String endDate, int currentPage, ApiFunction<List<QueryDetail>> function) {
        recycleDisposable("load", ServiceApi.request().getLoanInfoDetails(User.get().token, loanNo, startDate, endDate, currentPage, 20).map(result -> {
            EPResponse<List<QueryDetail>> response = new EPResponse<>(result);
            // A failed or empty reply keeps the result's outcome and body; only a non-empty list
            // is converted.
            if (result.isSuccess() && result.body != null && !result.body.isEmpty()) {
                List<QueryDetail> list = new ArrayList<>();
                for (LoanDetail item : result.body) {
                    // Amounts are formatted by ValidateUtils.moneyStr. The summary shows bjje as
                    // principal and lxje as interest, fse becomes the amount, and jzrq the date.
                    String summary = "本金：" + ValidateUtils.moneyStr(item.bjje) + "元  利息：" + ValidateUtils.moneyStr(item.lxje) + "元";
                    String amount = ValidateUtils.moneyStr(item.fse) + "元";
                    list.add(new QueryDetail(item.getTitle(), summary, amount, item.jzrq));
                }
                response.body = list;
            }
            // The transformer is passed true only for the first page.
            return response;
        }).compose(new CommonTransformer<>(presenter, currentPage == 1)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.<List<QueryDetail>>throwableToResponse(e))));
    }

}
