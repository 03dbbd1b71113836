/*
 * Connects an ApplyCaFragment to its inflated layout. It looks up each required view by id,
 * assigns it to the fragment's fields, attaches debounced click listeners that call the fragment's
 * handlers, and loads the prompt string array. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package cn.com.norronix.hbgjj.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.VerifyCodeView;

public class ApplyCaFragment_ViewBinding implements Unbinder {
  private ApplyCaFragment target;

  /**
   * Kept so unbind can detach the click listeners from the same views.
   */
  private View getVerifyCodeView;
  private View sureView;
  private View cancelView;

  @UiThread
  public ApplyCaFragment_ViewBinding(final ApplyCaFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.idcardEt = Utils.findRequiredViewAsType(source, R.id.idcardEt, "field 'idcardEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    getVerifyCodeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one is handled,
    // so one tap calls getVerifyCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sureTv, "method 'onSureClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onCanceClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanceClick();
      }
    });

    // The string array comes from the layout view's context, so it matches @BindArray without
    // needing the fragment's own context.
    Context context = source.getContext();
    target.promptArray = context.getResources().getStringArray(R.array.cert_promptArray);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCaFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptTv = null;
    target.nameEt = null;
    target.idcardEt = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
