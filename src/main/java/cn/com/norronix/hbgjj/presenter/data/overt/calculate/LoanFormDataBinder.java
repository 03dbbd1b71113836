/*
 * Asks the server for the largest loan amount for a base value and a term, and hands the result to
 * the caller as a string. calculate maps the raw JSON answer to an EPResponse<String> that holds
 * only the "zddkje" field, before LoadingTransformer and the callback see it.
 */
package cn.com.norronix.hbgjj.presenter.data.overt.calculate;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.calculate.LoanFormFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class LoanFormDataBinder extends AbstractDataBinder<LoanFormFragment> {

    public LoanFormDataBinder(LoanFormFragment t) {
        super(t);
    }


    public void calculate(String base, String term, ApiFunction<String> apiFunction) {
        recycleDisposable("calculate", OvertApi.request()
                .calculateLoanForm(base, term)
                .map(t -> {
                    EPResponse<String> response = new EPResponse<>(t);
                    // Only a successful answer with a body is read, and that body is cast to a
                    // JSON object. A missing or JSON-null zddkje is shown as "-", so a successful
                    // answer yields a displayable string.
                    if (t.isSuccess() && t.body != null) {
                        JsonObject jsonObject = (JsonObject) t.body;
                        JsonElement zddkje = jsonObject.get("zddkje");
                        response.body = zddkje == null || zddkje.isJsonNull() ? "-" : zddkje.getAsString();
                    }
                    return response;
                })
                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult));

    }

}
