package cn.com.norronix.hbgjj.presenter.data.overt.calculate;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.calculate.RepayFormFragment;
import cn.com.norronix.hbgjj.model.RepayInfo;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import me.drakeet.multitype.Items;

public class RepayFormDataBinder extends AbstractDataBinder<RepayFormFragment> {

    public RepayFormDataBinder(RepayFormFragment t) {
        super(t);
    }

    /**
     * The loan type is sent with "0000" appended, for example "1" becomes "10000".
     */
    public void calculate(String loantype, String loanbalance, String paymonth, ApiFunction<Items> apiFunction) {
        recycleDisposable("calculate", OvertApi.request()
                .calculateRepayForm(loantype + "0000", loanbalance, paymonth)
                .map(t -> {
                    // On success the list holds the RepayInfo summary first and then each of its
                    // list entries, so the summary becomes the first row.
                    EPResponse<Items> response = new EPResponse<>(t);
                    if (t.isSuccess()) {
                        Items body = new Items();
                        body.add(t.body);
                        body.addAll(((RepayInfo) t.body).list);
                        response.body = body;
                    }
                    return response;
                })
                .compose(new CommonTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult));

    }
}
