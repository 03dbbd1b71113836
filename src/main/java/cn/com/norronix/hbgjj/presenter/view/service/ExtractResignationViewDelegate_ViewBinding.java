/*
 * Binds ExtractResignationViewDelegate's ten view fields by id with type checks, and sends clicks
 * on bankNameEt and submitBtn to onBankClick and onSubmitClick through debounced listeners. Every
 * lookup is required, so source must already contain all of these ids. unbind reverses the binding
 * by clearing the fields and removing both listeners, and it throws if called a second time.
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

public class ExtractResignationViewDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call detects this and throws.
   */
  private ExtractResignationViewDelegate target;

  /**
   * bankNameEt is both a field and a click target, so its view is also kept here to remove the
   * listener after the field is cleared.
   */
  private View bankNameEtView;

  private View submitBtnView;

  @UiThread
  public ExtractResignationViewDelegate_ViewBinding(final ExtractResignationViewDelegate target,
      View source) {
    this.target = target;

    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcardTv, "field 'idcardTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.tqlxTv = Utils.findRequiredViewAsType(source, R.id.tqlxTv, "field 'tqlxTv'", TextView.class);
    target.allowExtractTv = Utils.findRequiredViewAsType(source, R.id.allowExtractTv, "field 'allowExtractTv'", TextView.class);
    // allowBxhjTv and bankEt are cast to EditText, so a layout that uses a different widget type
    // for either id fails here.
    target.allowBxhjTv = Utils.findRequiredViewAsType(source, R.id.allowBxhjTv, "field 'allowBxhjTv'", EditText.class);
    target.bankEt = Utils.findRequiredViewAsType(source, R.id.bankEt, "field 'bankEt'", EditText.class);
    View view;
    // A single lookup supplies both the typed field and the view that gets the onBankClick
    // listener.
    view = Utils.findRequiredView(source, R.id.bankNameEt, "field 'bankNameEt' and method 'onBankClick'");
    target.bankNameEt = Utils.castView(view, R.id.bankNameEt, "field 'bankNameEt'", TextView.class);
    bankNameEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    target.bankLhhEt = Utils.findRequiredViewAsType(source, R.id.bankLhhEt, "field 'bankLhhEt'", TextView.class);
    // The submit view has no field on the delegate; it is reached only through this stored
    // reference and its listener.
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
    ExtractResignationViewDelegate target = this.target;
    // A second unbind call throws at once instead of running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.nameTv = null;
    target.idcardTv = null;
    target.accountTv = null;
    target.tqlxTv = null;
    target.allowExtractTv = null;
    target.allowBxhjTv = null;
    target.bankEt = null;
    target.bankNameEt = null;
    target.bankLhhEt = null;

    // Detaching the listeners stops the views from keeping the delegate alive through the
    // anonymous listener classes.
    bankNameEtView.setOnClickListener(null);
    bankNameEtView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
