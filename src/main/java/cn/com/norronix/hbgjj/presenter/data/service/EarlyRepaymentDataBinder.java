/*
 * Loads a loan for early repayment, previews the effect of a repayment amount as display rows, and
 * submits the application. load merges the loan record with any pending application and turns loan
 * states that rule out early repayment into errors. calcEarlyRepay checks the amount locally
 * before asking the server, then turns the reply into PureRow items or a red Title. submit checks
 * yzm against the user's mobile before signing and saving. Each request is registered through
 * recycleDisposable under a per-method key, and results reach the caller through
 * ApiFunction.onResult.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import android.graphics.Color;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.transformer.SubmitTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.PredictEarlyRepay;
import cn.com.norronix.hbgjj.model.PureRow;
import cn.com.norronix.hbgjj.model.SignCert;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.Items;

public class EarlyRepaymentDataBinder extends AbstractDataBinder<IPresenter> {


    public EarlyRepaymentDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(String loanId, ApiFunction<LoanInfo> function) {
        String token = User.get().token;
        // Both requests run together; only the loan-info result decides success or error, and a
        // pending early repayment application from the second is set on the loan.
        recycleDisposable("load", Observable.zip(ServiceApi.request().getLoanInfo(token, loanId), ServiceApi.request().getBeforeRepayResult(token, loanId), (r1, r2) -> {
            // The response keeps r1's outcome. The checks below can only turn a successful reply
            // into an error, and they run in order, so the first matching dkzt range wins.
            EPResponse<LoanInfo> response = new EPResponse<>(r1);
            if (r1.isSuccess() && r1.body != null) {
                int dkzt = ValidateUtils.getNumber(r1.body.dkzt, -1);//贷款状态
                // Day of month from the "dd" pattern, 1 to 31, or -1 if it cannot be parsed.
                int nowDay = ValidateUtils.getNumber(TimeUtils.getNowString(new SimpleDateFormat("dd")), -1);//当前日期
                if (-1 == dkzt) {
                    response.setError("未查询到贷款信息，无法提前还款");
                } else if (dkzt < 50) {
                    response.setError("贷款未放款，无法提前还款");
                } else if (dkzt == 50) {
                    response.setError("正常归还贷款一期以后再进行提前还款");
                } else if (dkzt == 70 || dkzt == 72) {
                    response.setError("您的贷款已逾期，请归还逾期后再进行提前还款");
                } else if (dkzt == 80 || dkzt == 81) {
                    response.setError("贷款已还清，无需提前还款");
                } else if (dkzt == 90 || dkzt == 91) {
                    response.setError("贷款已核销，无法提前还款");
                } else if (nowDay == ValidateUtils.getNumber(r1.body.ydhkr, 0)) {
                    response.setError("贷款约定还款日当日不允许办理此业务");
                }
            }
            // The loan body is returned even when an error was set, so the caller still has the
            // loan data alongside the message.
            response.body = r1.body;
            // Attached whether or not the loan passed the checks; a failed or empty second reply
            // leaves schedule untouched.
            if (r1.body != null && r2.isSuccess() && r2.body != null) r1.body.schedule = r2.body.getData();
            return response;
        }).compose(new LoadingTransformer<>(presenter)).subscribe(function::onResult));
    }

    public void calcEarlyRepay(String ydbh, String tqhklx, String tqhksqfs, String tqhkje, ApiFunction<PredictEarlyRepay> function) {
        // An unparsable amount becomes -1, which skips the local check below and leaves validation
        // to the server.
        double je = ValidateUtils.getBigDecimal(tqhkje, -1F).doubleValue();
        LogUtils.i("" + je);
        // For example 20000 gives 0 and passes; 25000 gives 5000 and is rejected.
        double remainder = je % 10000;
        LogUtils.i("" + remainder);
        // Applies to every tqhklx except "817". 5000 is rejected by je < 10000 alone. An amount
        // rejected here never reaches the server, and the message is delivered as a response whose
        // items hold a single red Title.
        if (!"817".equals(tqhklx) && je != -1 && (je < 10000 || remainder != 0)) {
            recycleDisposable("calcEarlyRepay", Observable.just("提前还款金额必须是10000元的整数倍").map(message -> {
                PredictEarlyRepay data = new PredictEarlyRepay();
                EPResponse<PredictEarlyRepay> response = new EPResponse<>(data);
                data.items = new Items();
                data.items.add(new Title(Color.RED, message));
                return response;
            }).compose(new LoadingTransformer<>(presenter)).subscribe(function::onResult));
        } else {
            // The signing certificate is built from the user's idNum before the calculation
            // request, which carries it along with the loan and amount parameters.
            recycleDisposable("calcEarlyRepay", SignCert.Builder().build(User.get().idNum).flatMap(signCert -> ServiceApi.request().calcEarlyRepay(User.get().token, ydbh, tqhklx, tqhksqfs, tqhkje, signCert)).map(response -> {
                if (response.isSuccess() && response.body != null) {
                    PredictEarlyRepay body = response.body;
                    // Rows are added only for non-empty fields, in this fixed order, each with its
                    // unit suffix. yhhj is shown only when tqhklx is "817".
                    Items items = new Items();
                    if (!TextUtils.isEmpty(body.bfhklx))
                        items.add(new PureRow("部分还款利息", body.bfhklx + "元"));
                    if (!TextUtils.isEmpty(body.bfhkbx))
                        items.add(new PureRow("部分还款本金", body.bfhkbx + "元"));
                    if (!TextUtils.isEmpty(body.xyhke))
                        items.add(new PureRow("新月还款额", body.xyhke + "元"));
                    if (!TextUtils.isEmpty(body.syhkqs))
                        items.add(new PureRow("剩余还款期数", body.syhkqs + "期"));
                    if (!TextUtils.isEmpty(body.sybj))
                        items.add(new PureRow("剩余本金", body.sybj + "元"));
                    if (!TextUtils.isEmpty(body.sylx))
                        items.add(new PureRow("剩余利息", body.sylx + "元"));
                    if (!TextUtils.isEmpty(body.sybxhj))
                        items.add(new PureRow("剩余本息合计", body.sybxhj + "元"));
                    if (!TextUtils.isEmpty(body.sybjhj))
                        items.add(new PureRow("剩余本金合计", body.sybjhj + "元"));
                    if (!TextUtils.isEmpty(body.yhlxhj))
                        items.add(new PureRow("剩余利息合计", body.yhlxhj + "元"));
                    if (!TextUtils.isEmpty(body.yhbxhj))
                        items.add(new PureRow("剩余本息合计", body.yhbxhj + "元"));
                    if (!TextUtils.isEmpty(body.yhhj) && "817".equals(tqhklx))
                        items.add(new PureRow("应还合计", body.yhhj + "元"));
                    if (!TextUtils.isEmpty(body.yhze))
                        items.add(new PureRow("已还总额", body.yhze + "元"));
                    response.body.items = items;
                }
                // A successful reply that yields no rows, including one with a null body, is
                // turned into an error, so the view never receives an empty preview.
                if (response.isSuccess() && (response.body == null || response.body.items == null || response.body.items.isEmpty())) {
                    response.setError("未找到合理的还款数据");
                }
                return response;
            }).compose(new SubmitTransformer<>(presenter)).subscribe(function::onResult));
        }
    }

    public void submit(String ydbh, String yzm, String dksxfs, String yhhkr, String je, String khh, String lxdh, ApiFunction<JsonElement> function) {
        // With an empty yzm the verifyCode request is skipped and a prebuilt response goes to the
        // same isSuccess check. Otherwise the code is checked against the user's mobile first.
        recycleDisposable("submit", (TextUtils.isEmpty(yzm) ?
                Observable.just(new EPResponse<JsonElement>("0000000", ""))
                : OvertApi.request().verifyCode(User.get().getMobile(), yzm)).flatMap(result -> {
            // Only a passing check leads to signing and saveEarlyRepay; a failed check result goes
            // straight to the subscriber without a save request.
            if (result.isSuccess()) {
                return SignCert.Builder().build(User.get().idNum).flatMap(signCert -> ServiceApi.request().saveEarlyRepay(User.get().token, ydbh, dksxfs, yhhkr, je, khh, lxdh, signCert));
            }
            return Observable.just(result);
        }).compose(new SubmitTransformer<>(presenter)).subscribe(function::onResult));
    }

}
