/*
 * First page of the receipt-bank picker: it lists banks fetched through the hosting
 * ReceiptBankFragment and finishes the picker when a bank is tapped. onAttachContext finds that
 * host through SimpleActivity, and loading and the result both go through it.
 */
package cn.com.norronix.hbgjj.fragment.service.bank;

import android.content.Context;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.service.ReceiptBankFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.presenter.ILoadPresenter;
import cn.com.norronix.hbgjj.presenter.view.service.BaseValueViewDelegate;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.tools.activity.SimpleActivity;

import java.util.List;

public class Bank1Fragment extends BaseFragment<BaseValueViewDelegate, AbstractDataBinder> implements ILoadPresenter<List<BaseValue>> {
    ReceiptBankFragment presenter;

    @Override
    protected Class<BaseValueViewDelegate> getViewDelegateClass() {
        return BaseValueViewDelegate.class;
    }

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        // No data binder of its own; all loading goes through the host.
        return null;
    }

    @Override
    protected void onAttachContext(Context context) {
        // presenter is set only when the current fragment is a ReceiptBankFragment; load and item
        // clicks dereference it.
        if (SimpleActivity.getFragment(context) instanceof ReceiptBankFragment) {
            presenter = (ReceiptBankFragment) SimpleActivity.getFragment(context);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getViewDelegate().setOnItemClickListener(item -> {
            // Stored on the host before onComplete, which reads it for the "bank" extra.
            presenter.bank = item;
            // Bank code "104" returns a fixed branch value; for any other bank the branch in the
            // result is null.
            if ("104".equals(item.code)) {
                presenter.onComplete(new BaseValue("104121004004", "中国银行分行"));
            } else {
                presenter.onComplete(null);
            }
        });
    }

    @Override
    public void load(ApiFunction<List<BaseValue>> next) {
        presenter.loadData(next);
    }
}
