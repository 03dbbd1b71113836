/*
 * Requests a loan repayment schedule and flattens it into a MultiType Items list for display.
 * calculate converts the amount and sends it with the years and repayment way. It then maps a
 * successful RepayInfo answer into one list before LoadingTransformer and the callback see it.
 */
package cn.com.norronix.hbgjj.presenter.data.overt.calculate;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.calculate.RepayFormFragment;
import cn.com.norronix.hbgjj.model.RepayInfo;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import java.math.BigDecimal;

import me.drakeet.multitype.Items;

public class RepayFormDataBinder extends AbstractDataBinder<RepayFormFragment> {

    public RepayFormDataBinder(RepayFormFragment t) {
        super(t);
    }

    /**
     * The amount is typed in 万元 and sent in yuan, for example "12.5" becomes "125000".
     */
    public void calculate(String amount, String years, String way, ApiFunction<Items> apiFunction) {
        // new BigDecimal throws NumberFormatException for text that is not a number, and it does
        // so before any request is made, so the amount has to be validated first.
        recycleDisposable("calculate", OvertApi.request()
                .calculateRepayForm(new BigDecimal(amount).movePointRight(4).toPlainString(), years, way)
                .map(t -> {
                    EPResponse<Items> response = new EPResponse<>(t);
                    // The RepayInfo itself is item 0, followed in order by each entry of its list,
                    // so 12 entries yield 13 items.
                    if (t.isSuccess()) {
                        Items body = new Items();
                        body.add(t.body);
                        body.addAll(((RepayInfo) t.body).list);
                        response.body = body;
                    }
                    return response;
                })
                .compose(new LoadingTransformer<>(presenter, true))
                .subscribe(apiFunction::onResult));

    }
}
