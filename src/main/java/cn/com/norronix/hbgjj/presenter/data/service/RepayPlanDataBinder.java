/*
 * Fetches one page of repayment plans for a time range and keyword, and turns the server's list
 * into an Items collection for a multi-type list adapter. The caller chooses the page with
 * pageNum; the page size is fixed.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.functions.Function;

import java.util.Collection;

import me.drakeet.multitype.Items;

public class RepayPlanDataBinder extends AbstractDataBinder<IPresenter> {

    public RepayPlanDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(int pageNum, String startTime, String endTime, String keywords, ApiFunction<Items> apiFunction) {
        // The literal 20 is the page size sent alongside pageNum.
        recycleDisposable("load",
                ServiceApi.request().getRepayPlans(User.get().token, startTime, endTime, keywords, pageNum, 20)
                        .map(new Function<EPResponse, EPResponse<Items>>() {
                            @Override
                            public EPResponse<Items> apply(EPResponse listEPResponse) throws Exception {
                                // The body starts as an empty Items, so even a failed call hands
                                // the caller a non-null collection.
                                EPResponse<Items> response = new EPResponse<>(listEPResponse, new Items());
                                if (listEPResponse.isSuccess()) {
                                    // The raw body is cast to Collection and appended element by
                                    // element, with no conversion to other row types.
                                    response.body.addAll((Collection) listEPResponse.body);
                                }
                                return response;
                            }
                        }).compose(new CommonTransformer<EPResponse<Items>>(presenter, true))
                        .subscribe(apiFunction::onResult)
        );

    }
}
