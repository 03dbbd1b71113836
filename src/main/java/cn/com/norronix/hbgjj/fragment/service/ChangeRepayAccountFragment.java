/*
 * Routed screen at /service/repayment/changeAccount for changing a loan's repayment account.
 * initData injects the route's id, and load fetches the LoanInfo for that id. save sends the
 * record, the new account number, the receiving bank name, the mobile number and two lists of
 * uploaded files through ChangeRepayAccountDataBinder. Both load and save hand their results to
 * the caller's ApiFunction.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.AccountRecord;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.UploadFile;
import cn.com.norronix.hbgjj.presenter.data.service.ChangeRepayAccountDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.ChangeRepayAccountViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;

import java.util.List;

@Route(path = "/service/repayment/changeAccount")
public class ChangeRepayAccountFragment extends ToolbarFragment<ChangeRepayAccountViewDelegate, ChangeRepayAccountDataBinder> {
    public static final int REQUEST_CODE_RECEIPT_BANK = 1;

    @Autowired
    public String id;

    @Override
    protected Class<ChangeRepayAccountDataBinder> getDataBinderClass() {
        return ChangeRepayAccountDataBinder.class;
    }

    @Override
    protected Class<ChangeRepayAccountViewDelegate> getViewDelegateClass() {
        return ChangeRepayAccountViewDelegate.class;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
    }

    public void load(ApiFunction<LoanInfo> apiFunction) {
        // The loan is fetched by the route id, so the id must have been injected first.
        getDataBinder().load(id, apiFunction);
    }

    public void save(AccountRecord record, String repayAccountNo, String receiptBankName, String mobile, List<UploadFile> bankCardFiles, List<UploadFile> borrowerFiles, ApiFunction<JsonElement> apiFunction) {
        // Nothing is checked here; every argument goes straight to the data binder, which reports
        // the outcome through apiFunction.
        getDataBinder().save(record, repayAccountNo, receiptBankName, mobile, bankCardFiles, borrowerFiles, apiFunction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected String getTitle() {
        return "还款账户变更";
    }
}
