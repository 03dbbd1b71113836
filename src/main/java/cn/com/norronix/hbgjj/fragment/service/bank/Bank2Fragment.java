/*
 * Second picker page, which works in two steps. It first lists areas; tapping an area loads the
 * branch list for the host's chosen bank and that area. Tapping a branch then completes the picker
 * with it, and the isArea flag records which step the list is on.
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

public class Bank2Fragment extends BaseFragment<BaseValueViewDelegate, AbstractDataBinder> implements ILoadPresenter<List<BaseValue>> {
    ReceiptBankFragment presenter;
    /**
     * False while areas are listed; set true only when a branch list loads successfully, so the
     * next tap completes.
     */
    boolean isArea;

    @Override
    protected Class<BaseValueViewDelegate> getViewDelegateClass() {
        return BaseValueViewDelegate.class;
    }

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof ReceiptBankFragment) {
            presenter = (ReceiptBankFragment) SimpleActivity.getFragment(context);
        }
    }

    @Override
    public void initData() {
        getViewDelegate().setOnItemClickListener(item -> {
            if (!isArea) {
                // Reads presenter.bank, so a bank must already be stored on the host.
                presenter.loadLhh(presenter.bank.code, item.code, response -> {
                    // On failure isArea stays false, so the next tap is treated as an area again.
                    isArea = response.isSuccess();
                    getViewDelegate().handleResult(response);
                });
            } else {
                presenter.onComplete(item);
            }
        });
    }

    @Override
    public void load(ApiFunction<List<BaseValue>> next) {
        // The first list is areas, matching isArea starting false.
        presenter.loadArea(next);
    }
}
