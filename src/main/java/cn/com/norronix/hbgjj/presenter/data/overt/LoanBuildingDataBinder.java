/*
 * Loads loan building records for a keyword, one page of 20 at a time, and unwraps the page object
 * into a plain list for the callback. The page number also sets the transformer's flag and decides
 * whether the page's data is accepted.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import java.util.List;

public class LoanBuildingDataBinder extends AbstractDataBinder<IPresenter> {
    public LoanBuildingDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(String keyword, int page, ApiFunction<List<LoanBuilding>> function) {
        // The transformer flag is true only for page 1, so every later page passes false. The page
        // size is fixed at 20.
        recycleDisposable("load", OvertApi.request().getLoanBuildings(keyword, page, 20).map(response -> {
            EPResponse<List<LoanBuilding>> epresponse = new EPResponse<>(response);
            // The list is taken only when the body is non-null and isValidData accepts the
            // requested page. Otherwise the body stays unset, even for a successful response.
            if (response.body != null && response.body.isValidData(page)) {
                epresponse.body = response.body.list;
            }
            return epresponse;
        }).compose(new CommonTransformer<EPResponse<List<LoanBuilding>>>(presenter, page == 1)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }
}
