/*
 * Connects a LoanHistoryViewDelegate to its inflated layout. The constructor looks up the status
 * view, the list and the submit button in source, stores them in the delegate's fields and routes
 * submit clicks to onNextStepClick; unbind undoes this.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

public class LoanHistoryViewDelegate_ViewBinding implements Unbinder {
  private LoanHistoryViewDelegate target;

  private View submitBtnClickView;

  @UiThread
  public LoanHistoryViewDelegate_ViewBinding(final LoanHistoryViewDelegate target, View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onNextStepClick'");
    target.submitBtn = view;
    // The submit view is also kept here, so unbind can detach its listener after the delegate
    // field is cleared.
    submitBtnClickView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so rapid taps do not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanHistoryViewDelegate target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.recyclerView = null;
    target.submitBtn = null;

    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;
  }
}
