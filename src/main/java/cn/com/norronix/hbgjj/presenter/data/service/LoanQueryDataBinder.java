/*
 * Loads one loan's detail. It requests the user's loan list, takes the stateid of the first entry,
 * then requests that loan's detail and hands the result, or a response built from an error, to the
 * callback. The User is read once at call time, and its token is used for both requests.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class LoanQueryDataBinder extends AbstractDataBinder<IPresenter> {

    public LoanQueryDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<LoanInfo> apiFunction) {
        final User user = User.get();
        recycleDisposable("load", ServiceApi.request().getLoanList(user.token)
                .flatMap(new Function<EPResponse<List<LoanInfo>>, ObservableSource<EPResponse<LoanInfo>>>() {
                    @Override
                    public ObservableSource<EPResponse<LoanInfo>> apply(EPResponse<List<LoanInfo>> listEPResponse) throws Exception {
                        // When the list failed, is null or is empty, no detail request is made.
                        // The list response is re-wrapped at the bottom so its status reaches the
                        // caller with no LoanInfo body.
                        if (listEPResponse.isSuccess() && listEPResponse.body != null && !listEPResponse.body.isEmpty()) {
                            //获取第一个进入详情界面
                            final String stateId = listEPResponse.body.get(0).stateid;
                            return ServiceApi.request().getLoanInfo(user.token, stateId);
                        }
                        return Observable.just(new EPResponse<>(listEPResponse));
                    }
                }).compose(new CommonTransformer<EPResponse<LoanInfo>>(presenter, true))
                .subscribe(apiFunction::onResult, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors become an EPResponse via ApiErrorHandler, so the caller
                        // handles them the same way as server-side failures.
                        apiFunction.onResult(ApiErrorHandler.throwableToResponse(throwable));
                    }
                }));
    }

}
