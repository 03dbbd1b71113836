/*
 * Loads account transactions for the stored user account's grzh, between beginTime and endTime and
 * filtered by tag. Each record is turned into a QueryDetail row for display. Unlike the other
 * loaders here, CommonTransformer is built with the presenter alone.
 */
package cn.com.norronix.hbgjj.presenter.data.user;

import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.AccountDetail;
import cn.com.norronix.hbgjj.model.QueryDetail;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.ValidateUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持查询公积金账户
 */

public class AccountDetailDataBinder extends AbstractDataBinder<IPresenter> {

    public AccountDetailDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(String beginTime, String endTime, String tag, final ApiFunction<List<QueryDetail>> apiFunction) {

        recycleDisposable("load",
                UserApi.request().getAccountDetails(User.get().token, User.get().getUserAccount().grzh, beginTime, endTime, tag)
                        .map(new Function<EPResponse<List<AccountDetail>>, EPResponse<List<QueryDetail>>>() {
                            @Override
                            public EPResponse<List<QueryDetail>> apply(EPResponse<List<AccountDetail>> listEPResponse) throws Exception {
                                // Carries over the server status. The body is set only for a
                                // successful non-empty list; otherwise the caller gets the status
                                // with no rows.
                                EPResponse<List<QueryDetail>> result = new EPResponse<>(listEPResponse);
                                if (listEPResponse.isSuccess() && listEPResponse.body != null && !listEPResponse.body.isEmpty()) {
                                    List<QueryDetail> details = new ArrayList<>();
                                    for (AccountDetail detail : listEPResponse.body) {
                                        // Each row holds the record's title, an empty second
                                        // field, fse formatted by moneyStr with 元 appended, and
                                        // zhye formatted the same way with the 余额: prefix.
                                        details.add(new QueryDetail(detail.getTitle(), "", ValidateUtils.moneyStr(detail.fse) + "元", "余额:" + ValidateUtils.moneyStr(detail.zhye) + "元"));
                                    }
                                    result.body = details;
                                }
                                return result;
                            }
                        })
                        .compose(new CommonTransformer<EPResponse<List<QueryDetail>>>(presenter))
                        .subscribe(apiFunction::onResult, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors thrown anywhere upstream become an EPResponse via
                                // ApiErrorHandler and go to the same callback.
                                apiFunction.onResult(ApiErrorHandler.throwableToResponse(throwable));
                            }
                        }));
    }
}
