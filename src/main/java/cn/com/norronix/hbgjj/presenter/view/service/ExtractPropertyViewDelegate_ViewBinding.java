/*
 * Connects ExtractPropertyViewDelegate to its layout. The constructor looks up each annotated view
 * by id in the given root and stores it in the delegate's matching field. It sends clicks on the
 * bank-name view and the submit button to onBankClick and onSubmitClick through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind undoes all of this once: it
 * clears the fields and detaches both click listeners, and calling it a second time throws.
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

public class ExtractPropertyViewDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ExtractPropertyViewDelegate target;

  /**
   * Kept so that unbind can detach the bank-name click listener.
   */
  private View bankNameClickView2131296314;

  private View submitClickView2131296874;

  @UiThread
  public ExtractPropertyViewDelegate_ViewBinding(final ExtractPropertyViewDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout must define every bound id.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcardTv, "field 'idcardTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.allowExtractTv = Utils.findRequiredViewAsType(source, R.id.allowExtractTv, "field 'allowExtractTv'", TextView.class);
    target.extractTv = Utils.findRequiredViewAsType(source, R.id.extractTv, "field 'extractTv'", EditText.class);
    target.bankEt = Utils.findRequiredViewAsType(source, R.id.bankEt, "field 'bankEt'", EditText.class);
    // One lookup serves both the bankNameEt field and its click handler; castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.bankNameEt, "field 'bankNameEt' and method 'onBankClick'");
    target.bankNameEt = Utils.castView(view, R.id.bankNameEt, "field 'bankNameEt'", TextView.class);
    bankNameClickView2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    target.bankLhhEt = Utils.findRequiredViewAsType(source, R.id.bankLhhEt, "field 'bankLhhEt'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
    // The submit button is bound only for its click and has no field in the delegate.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitClickView2131296874 = view;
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
    ExtractPropertyViewDelegate target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.nameTv = null;
    target.idcardTv = null;
    target.accountTv = null;
    target.allowExtractTv = null;
    target.extractTv = null;
    target.bankEt = null;
    target.bankNameEt = null;
    target.bankLhhEt = null;
    target.promptTv = null;

    // Detaching the listeners drops their reference to the delegate, so the views no longer keep
    // it alive.
    bankNameClickView2131296314.setOnClickListener(null);
    bankNameClickView2131296314 = null;
    submitClickView2131296874.setOnClickListener(null);
    submitClickView2131296874 = null;
  }
}
