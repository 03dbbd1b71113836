/*
 * Hosts the receipt-bank picker, a toolbar screen that stacks child pages through
 * FragmentStackViewDelegate and returns the chosen bank and branch to the calling activity. load
 * pushes Bank1Fragment as the first page. Child pages call loadData, loadArea and loadLhh, which
 * pass straight to ReceiptBankDataBinder, and goPage pushes further pages. The public bank field
 * is state shared with the children: a page sets it before onComplete packs it into the result.
 * Back presses pop the page stack before they leave the screen.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.service.bank.Bank1Fragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.presenter.ILoanHandlePresenter;
import cn.com.norronix.hbgjj.presenter.data.service.ReceiptBankDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.FragmentStackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

@Route(path = "/service/receipt/bank")
public class ReceiptBankFragment extends ToolbarFragment<FragmentStackViewDelegate, ReceiptBankDataBinder> implements ILoanHandlePresenter {
    /**
     * Filled by ARouter in initData from the route's "excludeCode" argument, then passed to the
     * bank-list query in loadData.
     */
    @Autowired
    String excludeCode;
    /**
     * Set by Bank1Fragment when a bank is tapped; onComplete sends it as the "bank" extra.
     */
    public BaseValue bank;

    @Override
    protected Class<ReceiptBankDataBinder> getDataBinderClass() {
        return ReceiptBankDataBinder.class;
    }

    @Override
    protected Class<FragmentStackViewDelegate> getViewDelegateClass() {
        return FragmentStackViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "收款银行";
    }

    public ReceiptBankFragment() {
    }

    @Override
    public void initData() {
        // Must run before loadData so that excludeCode holds the routed value.
        ARouter.getInstance().inject(this);
    }

    public void loadData(ApiFunction<List<BaseValue>> next) {
        getDataBinder().load(excludeCode, next);
    }

    public void loadLhh(String bankCode, String lhhAreaCode, ApiFunction<List<BaseValue>> next) {
        getDataBinder().loadLhh(bankCode, lhhAreaCode, next);
    }

    public void loadArea(ApiFunction<List<BaseValue>> next) {
        getDataBinder().loadArea(next);
    }

    @Override
    public void load(ApiFunction<Void> next) {
        // Ignores next; the first page is always Bank1Fragment.
        getViewDelegate().putFragment(Bank1Fragment.class);
    }

    @Override
    public void goPage(Class<?> page) {
        getViewDelegate().putFragment(page);
    }

    @Override
    public void close() {
        // Calls the parent's back handling directly, so the page-stack pop in this class's
        // onBackPressed is skipped and the screen closes.
        super.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // back() returns false when no page is left to pop; only then does the press reach the
        // parent.
        if (!getViewDelegate().back()) {
            return super.onBackPressed();
        }
        // A page was popped: the back press is consumed, so the page stays
        return true;
    }

    public void onComplete(BaseValue value) {
        Intent data = new Intent();
        data.putExtra("bank", bank);
        data.putExtra("lhh", value);
        // The result carries the bank set earlier plus value, which can be null, as when
        // Bank1Fragment finishes for most banks.
        getActivity().setResult(Activity.RESULT_OK, data);
        close();
    }
}
