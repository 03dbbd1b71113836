/*
 * Loads one feedback record by id and submits an evaluation text for it. evaluate maps the server
 * reply to a String response whose body, on success, is the submitted content itself, so the
 * callback gets back the text it sent.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.FeedBackApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.FeedBack;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

public class FeedbackDetailDataBinder extends AbstractDataBinder<IPresenter> {
    public FeedbackDetailDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(String id, ApiFunction<FeedBack> function) {
        // This CommonTransformer is built from the presenter alone, unlike the two-argument form
        // used elsewhere. Thrown request errors are converted into a response for the callback.
        recycleDisposable("load", FeedBackApi.request().find(id).compose(new CommonTransformer<EPResponse<FeedBack>>(presenter)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }

    public void evaluate(String id, String content, ApiFunction<String> function) {
        recycleDisposable("evaluate", FeedBackApi.request().evaluate(id, content).map(new Function<EPResponse<JsonElement>, EPResponse<String>>() {
            @Override
            public EPResponse<String> apply(EPResponse<JsonElement> response) throws Exception {
                EPResponse<String> epresponse = new EPResponse<>(response);
                // The body holds content only for a successful reply; on failure it is left unset.
                if(response.isSuccess()){
                    epresponse.body = content;
                }
                return epresponse;
            }
        }).compose(new LoadingTransformer<String>(presenter)).subscribe(function::onResult));
    }
}
