/*
 * Loads the user's account record. It queries with the token plus grzhzt and dwzh from the stored
 * user account, then passes the first account in the returned list to the callback. Server
 * failures and thrown errors reach the same callback as EPResponse values.
 */
package cn.com.norronix.hbgjj.presenter.data.user;

import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 支持查询公积金账户
 */

public class AccountDataBinder extends AbstractDataBinder<IPresenter> {

    public AccountDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(final ApiFunction<Account> apiFunction) {
        // The User is read once here. Its token and its getUserAccount fields are all taken before
        // the request is built.
        final User user = User.get();
        recycleDisposable("load",
                UserApi.request().getAccount(user.token, user.getUserAccount().grzhzt, user.getUserAccount().dwzh)
                        .map(new Function<EPResponse<List<Account>>, EPResponse<Account>>() {
                            @Override
                            public EPResponse<Account> apply(EPResponse<List<Account>> listEPResponse) throws Exception {
                                // Only the first element is used; any further accounts in the list
                                // are dropped.
                                if (listEPResponse.isSuccess() && listEPResponse.body != null && !listEPResponse.body.isEmpty()) {
                                    return new EPResponse<>(listEPResponse, listEPResponse.body.get(0));
                                }
                                // A failed, null or empty list keeps the server status but carries
                                // no Account body.
                                return new EPResponse<>(listEPResponse);
                            }
                        })
                        .compose(new CommonTransformer<EPResponse<Account>>(presenter, true))
                        .subscribe(apiFunction::onResult, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Thrown errors are converted by ApiErrorHandler, so the caller
                                // handles a single response type.
                                apiFunction.onResult(ApiErrorHandler.throwableToResponse(throwable));
                            }
                        }));
    }
}
