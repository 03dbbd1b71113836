/*
 * Supplies option lists for choosing a receiving bank. Two lists come from BaseValue.LoanHolder:
 * banks and areas. A third, the bank list for a city and area, is fetched from the server and
 * mapped to BaseValue pairs. All three methods register their subscription under the same key
 * "load", and each delivers its result through the caller's ApiFunction.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Bank;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ReceiptBankDataBinder extends AbstractDataBinder<IPresenter> {

    public ReceiptBankDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * code names a bank to leave out of the list; a null or empty code returns the whole bank
     * list.
     */
    public void load(final String code, ApiFunction<List<BaseValue>> apiFunction) {
        // The bank list is copied into a new ArrayList first, so removing an entry changes only
        // this response and not LoanHolder.BANK itself.
        recycleDisposable("load",
                Observable.just(new EPResponse<List<BaseValue>>(new ArrayList<>(BaseValue.LoanHolder.BANK)))
                        .map(new Function<EPResponse<List<BaseValue>>, EPResponse<List<BaseValue>>>() {
                            @Override
                            public EPResponse<List<BaseValue>> apply(EPResponse<List<BaseValue>> listEPResponse) throws Exception {
                                if (!TextUtils.isEmpty(code)) {
                                    //移除与code相同的银行
                                    BaseValue delete = null;
                                    // The loop always runs to the end and overwrites delete on
                                    // each match. If several entries share the code, only the last
                                    // match is removed, with a single remove call.
                                    for (BaseValue b : listEPResponse.body) {
                                        if (code.equals(b.code)) {
                                            delete = b;
                                        }
                                    }
                                    if (delete != null) {
                                        listEPResponse.body.remove(delete);
                                    }
                                }
                                return listEPResponse;
                            }
                        })
                        .compose(new LoadingTransformer<List<BaseValue>>(presenter, true))
                        .subscribe(apiFunction::onResult));
    }

    /**
     * Unlike load, the area list goes into EPResponse as is, with no ArrayList copy in front of
     * it.
     */
    public void loadArea(ApiFunction<List<BaseValue>> apiFunction) {
        recycleDisposable("load",
                Observable.just(new EPResponse<>(BaseValue.LoanHolder.AREA))
                        .compose(new CommonTransformer<EPResponse<List<BaseValue>>>(presenter, true))
                        .subscribe(apiFunction::onResult));
    }

    /**
     * Asks the server for banks in the given city and area. Each Bank becomes a BaseValue of its
     * hsyhid and hsyhmc.
     */
    public void loadLhh(String city, String area, ApiFunction<List<BaseValue>> apiFunction) {
        recycleDisposable("load", ServiceApi.request().getBankLhhList(User.get().token, city, area)
                .map(new Function<EPResponse<List<Bank>>, EPResponse<List<BaseValue>>>() {

                    @Override
                    public EPResponse<List<BaseValue>> apply(EPResponse<List<Bank>> listEPResponse) throws Exception {
                        // Carries over the server response. The body is filled only for a
                        // successful non-empty list, so an empty list leaves it unset rather than
                        // empty.
                        EPResponse<List<BaseValue>> result = new EPResponse<>(listEPResponse);
                        if (listEPResponse.isSuccess() && listEPResponse.body != null && !listEPResponse.body.isEmpty()) {
                            List<BaseValue> areas = new ArrayList<>();
                            for (Bank area : listEPResponse.body) {
                                areas.add(new BaseValue(area.hsyhid, area.hsyhmc));
                            }
                            result.body = areas;
                        }

                        return result;
                    }

                }).compose(new LoadingTransformer<List<BaseValue>>(presenter, true))
                .subscribe(apiFunction::onResult));
    }
}
