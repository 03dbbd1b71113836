/*
 * Connects the rent-house extraction delegate's fields to views found by id in the source view,
 * and sends clicks on the bank and submit views to the delegate's handlers. The constructor does
 * every lookup at once, and each lookup fails if its view is missing or has the wrong type. unbind
 * undoes this work by clearing the fields and detaching the listeners. It works only once, because
 * it throws when the target is already null.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

public class ExtractRentHouseViewDelegate_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind runs; a null value here means the bindings have already been cleared.
   */
  private ExtractRentHouseViewDelegate target;

  /**
   * Kept so that unbind can still remove this view's listener after the delegate's skyhTv field
   * has been set to null.
   */
  private View skyhTvView;

  private View submitBtnView;

  @UiThread
  public ExtractRentHouseViewDelegate_ViewBinding(final ExtractRentHouseViewDelegate target,
      View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tqrTv = Utils.findRequiredViewAsType(source, R.id.tqrTv, "field 'tqrTv'", TextView.class);
    target.tqrhmTv = Utils.findRequiredViewAsType(source, R.id.tqrhmTv, "field 'tqrhmTv'", TextView.class);
    target.zhyeTv = Utils.findRequiredViewAsType(source, R.id.zhyeTv, "field 'zhyeTv'", TextView.class);
    target.ktqyeTv = Utils.findRequiredViewAsType(source, R.id.ktqyeTv, "field 'ktqyeTv'", TextView.class);
    target.bctqeTv = Utils.findRequiredViewAsType(source, R.id.bctqeTv, "field 'bctqeTv'", TextView.class);
    View view;
    // A single lookup serves both the field and the onBankClick listener, so the description
    // string names both for any error message.
    view = Utils.findRequiredView(source, R.id.skyhTv, "field 'skyhTv' and method 'onBankClick'");
    target.skyhTv = Utils.castView(view, R.id.skyhTv, "field 'skyhTv'", TextView.class);
    skyhTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so quick taps do not call
    // onBankClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    target.skyhzhTv = Utils.findRequiredViewAsType(source, R.id.skyhzhTv, "field 'skyhzhTv'", TextView.class);
    // This field is bound as a plain View, so no type cast is checked for it.
    target.skyhlhhLtl = Utils.findRequiredView(source, R.id.skyhlhhLtl, "field 'skyhlhhLtl'");
    target.skyhlhhTv = Utils.findRequiredViewAsType(source, R.id.skyhlhhTv, "field 'skyhlhhTv'", TextView.class);
    // The submit view has no field on the delegate; only this listener and the stored reference
    // tie it to the binding.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractRentHouseViewDelegate target = this.target;
    // A second unbind call throws at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.tqrTv = null;
    target.tqrhmTv = null;
    target.zhyeTv = null;
    target.ktqyeTv = null;
    target.bctqeTv = null;
    target.skyhTv = null;
    target.skyhzhTv = null;
    target.skyhlhhLtl = null;
    target.skyhlhhTv = null;

    // Removing the listeners means the views no longer hold the delegate through the anonymous
    // listener classes.
    skyhTvView.setOnClickListener(null);
    skyhTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
