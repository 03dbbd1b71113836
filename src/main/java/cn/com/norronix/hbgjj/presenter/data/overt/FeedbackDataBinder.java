/*
 * Loads the current user's feedback list by the user's token and a single feedback record by id,
 * passing each result to its callback. load needs User.get() to return a user, whose token is
 * sent.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.FeedBackApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.FeedBack;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import java.util.List;

public class FeedbackDataBinder extends AbstractDataBinder<IPresenter> {
    public FeedbackDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<List<FeedBack>> function) {
        // ApiErrorHandler turns a thrown request error into a response, so the list callback also
        // receives failures rather than the error ending silently.
        recycleDisposable("load", FeedBackApi.request().load(User.get().token).compose(new CommonTransformer<EPResponse<List<FeedBack>>>(presenter, true)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }

    public void find(String id, ApiFunction<FeedBack> function) {
        // Like load, a request error reaches the callback as a response.
        recycleDisposable("find", FeedBackApi.request().find(id).compose(new LoadingTransformer<FeedBack>(presenter, true)).subscribe(function::onResult));
    }
}
