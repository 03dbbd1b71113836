/*
 * Connects ExtractRetirementViewDelegate to its layout. The constructor looks up each annotated
 * view by id, casts it into the matching field, and attaches debounced click listeners that call
 * onBankClick and onSubmitClick. unbind reverses this by clearing the fields and the listeners,
 * and it may run only once.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

public class ExtractRetirementViewDelegate_ViewBinding implements Unbinder {
  private ExtractRetirementViewDelegate target;

  private View bankNameEtView;

  private View submitBtnView;

  @UiThread
  public ExtractRetirementViewDelegate_ViewBinding(final ExtractRetirementViewDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change that drops a view fails here, at bind time.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcardTv, "field 'idcardTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.allowExtractTv = Utils.findRequiredViewAsType(source, R.id.allowExtractTv, "field 'allowExtractTv'", TextView.class);
    target.allowBxhjTv = Utils.findRequiredViewAsType(source, R.id.allowBxhjTv, "field 'allowBxhjTv'", EditText.class);
    target.tqlxTv = Utils.findRequiredViewAsType(source, R.id.tqlxTv, "field 'tqlxTv'", EditText.class);
    target.bankEt = Utils.findRequiredViewAsType(source, R.id.bankEt, "field 'bankEt'", EditText.class);
    // bankNameEt is both a field and a click target, so it is looked up once, cast for the field,
    // and kept in bankNameEtView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bankNameEt, "field 'bankNameEt' and method 'onBankClick'");
    target.bankNameEt = Utils.castView(view, R.id.bankNameEt, "field 'bankNameEt'", TextView.class);
    bankNameEtView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens the bank picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    target.bankLhhEt = Utils.findRequiredViewAsType(source, R.id.bankLhhEt, "field 'bankLhhEt'", TextView.class);
    // submitBtn has no field in the delegate; it is kept only so unbind can detach its listener.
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
    ExtractRetirementViewDelegate target = this.target;
    // A second call throws instead of silently clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.nameTv = null;
    target.idcardTv = null;
    target.accountTv = null;
    target.allowExtractTv = null;
    target.allowBxhjTv = null;
    target.tqlxTv = null;
    target.bankEt = null;
    target.bankNameEt = null;
    target.bankLhhEt = null;

    // Listeners are removed before the views are dropped, so a held view no longer calls back into
    // the delegate.
    bankNameEtView.setOnClickListener(null);
    bankNameEtView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
