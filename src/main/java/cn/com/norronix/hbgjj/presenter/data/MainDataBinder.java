/*
 * Requests the latest app version and passes either the reply or the error, converted by
 * ApiErrorHandler, to one callback.
 */
package cn.com.norronix.hbgjj.presenter.data;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.AppVersion;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

public class MainDataBinder extends AbstractDataBinder<IPresenter> {
    public MainDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * Fetches the latest app version; a failed request is passed on as a failed response.
     */
    public void loadAppVersion(ApiFunction<AppVersion> result) {
        // Registered with recycleDisposable under the key "load", the key the home, news and
        // preview binders use for their main request.
        recycleDisposable("load",
                OvertApi.request()
                        .getAppVersion()
                        .compose(new CommonTransformer<>(presenter,true))
                        .subscribe(e->{
                            result.onResult(e);
                        }, e -> result.onResult(ApiErrorHandler.throwableToResponse(e))));
    }
}
