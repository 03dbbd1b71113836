/*
 * Builds the loan-progress list in one request chain. It fetches the user's loan list and takes
 * the first loan's stateid. It then requests that loan's process steps and its detail together and
 * merges them into one Items response. The list holds a header row with getRealName and
 * getEncrypIdCard, three detail rows, a 16dp filler, then one OrderProgress per step. Every
 * outcome, thrown errors included, reaches the caller through the same ApiFunction.onResult as an
 * EPResponse.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.support.v4.content.ContextCompat;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Filler;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.LoanProcess;
import cn.com.norronix.hbgjj.model.OrderProgress;
import cn.com.norronix.hbgjj.model.PureRow;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.SizeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import me.drakeet.multitype.Items;

public class LoanProcessDataBinder extends AbstractDataBinder<IPresenter> {

    public LoanProcessDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * The subscription is registered under the key "load". Results come back only through
     * apiFunction; the method returns nothing.
     */
    public void load(ApiFunction<Items> apiFunction) {
        recycleDisposable("load", ServiceApi.request().getLoanList(User.get().token)
                .flatMap(new Function<EPResponse<List<LoanInfo>>, ObservableSource<EPResponse<Items>>>() {
                    @Override
                    public ObservableSource<EPResponse<Items>> apply(final EPResponse<List<LoanInfo>> listEPResponse) throws Exception {
                        // A failed, null or empty loan list skips the second round of requests and
                        // drops to the wrapping at the bottom.
                        if (listEPResponse.isSuccess() && listEPResponse.body != null && !listEPResponse.body.isEmpty()) {
                            //获取第一个进入流程界面
                            final String stateId = listEPResponse.body.get(0).stateid;

                            // zipWith subscribes to both requests and emits one combined value
                            // only after each has emitted, so every list pairs steps and detail of
                            // the same stateid.
                            return ServiceApi.request().getLoanProcess(User.get().token, stateId)
                                    .zipWith(ServiceApi.request().getLoanInfo(User.get().token, stateId), new BiFunction<EPResponse<List<LoanProcess>>, EPResponse<LoanInfo>, EPResponse<Items>>() {
                                        @Override
                                        public EPResponse<Items> apply(EPResponse<List<LoanProcess>> listEPResponse, EPResponse<LoanInfo> loanInfoEPResponse) throws Exception {

                                            // Status comes from the process response when that
                                            // call failed, otherwise from the detail response. So
                                            // whichever side failed is what the caller sees: if
                                            // steps succeeded but detail failed, the detail's
                                            // status is reported.
                                            EPResponse<Items> results = new EPResponse<>(listEPResponse.isSuccess() ? loanInfoEPResponse : listEPResponse);

                                            // The body stays unset unless both calls succeeded and
                                            // the step list is non-empty; in that case the caller
                                            // gets the status with no rows.
                                            if (listEPResponse.isSuccess()
                                                    && listEPResponse.body != null && !listEPResponse.body.isEmpty()
                                                    && loanInfoEPResponse.isSuccess() && loanInfoEPResponse.body != null
                                                    ) {

                                                Items items = new Items();
                                                items.add(new PureRow(ContextCompat.getColor(getContext(), R.color.title), User.get().getRealName(),
                                                        ContextCompat.getColor(getContext(), R.color.title), User.get().getEncrypIdCard(),
                                                        1));
                                                items.add(new PureRow("贷款合同", loanInfoEPResponse.body.jkhtbh,
                                                        1));
                                                items.add(new PureRow("贷款类型", "公积金贷款",
                                                        1));
                                                items.add(new PureRow("申请日期", loanInfoEPResponse.body.ydfkrq,
                                                        0));

                                                //间隔空白
                                                items.add(new Filler(ContextCompat.getColor(getContext(), R.color.windowBackground), SizeUtils.dp2px(16.0F)));
                                                // Steps are appended in the order the server
                                                // returned them, after the header rows and the
                                                // filler.
                                                for (LoanProcess loanProcess : listEPResponse.body) {
                                                    items.add(new OrderProgress(loanProcess.dkhj, loanProcess.sqrq, loanProcess.getStatus()));
                                                }
                                                results.body = items;
                                            }


                                            return results;
                                        }
                                    });
                        }

                        // Re-wraps the loan-list response so its status reaches the caller with no
                        // Items body.
                        return Observable.just(new EPResponse<>(listEPResponse));
                    }
                }).compose(new CommonTransformer<EPResponse<Items>>(presenter, true))
                .subscribe(apiFunction::onResult, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Anything thrown upstream is turned into a response by ApiErrorHandler
                        // and delivered through the same callback as normal results.
                        apiFunction.onResult(ApiErrorHandler.throwableToResponse(throwable));
                    }
                }));
    }
}
