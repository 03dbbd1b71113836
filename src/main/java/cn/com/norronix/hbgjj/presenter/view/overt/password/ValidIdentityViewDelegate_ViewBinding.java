/*
 * Butter Knife binding for the identity step: assigns the four text fields and the code view. It
 * routes four clicks (getting a code, next, face check and apply CA) to the delegate's handlers.
 * Each clickable view is kept in its own field so that unbind can remove its listener, and unbind
 * then nulls those fields along with the delegate's.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.VerifyCodeView;

public class ValidIdentityViewDelegate_ViewBinding implements Unbinder {
  private ValidIdentityViewDelegate target;

  private View viewGetVerifyCodeTv;

  private View viewNextBtn;

  private View viewFaceTv;

  private View viewApplyCaTv;

  @UiThread
  public ValidIdentityViewDelegate_ViewBinding(final ValidIdentityViewDelegate target, View source) {
    this.target = target;

    View view;
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.idcardEt, "field 'idCardEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", EditText.class);
    // The code view is both a bound field and a click target, so it is found once and cast to
    // VerifyCodeView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    viewGetVerifyCodeTv = view;
    // Every listener here is debouncing, so further clicks are ignored until the re-enable posted
    // to the main thread runs; this holds across all four buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onNextClick'");
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.faceTv, "method 'onFaceClick'");
    viewFaceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.applyCaTv, "method 'onApplyCaClick'");
    viewApplyCaTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyCaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidIdentityViewDelegate target = this.target;
    // target is nulled before the views, so a second unbind throws instead of touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardEt = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;

    // The listeners are removed so that the views no longer hold the delegate once it is unbound.
    viewGetVerifyCodeTv.setOnClickListener(null);
    viewGetVerifyCodeTv = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
    viewFaceTv.setOnClickListener(null);
    viewFaceTv = null;
    viewApplyCaTv.setOnClickListener(null);
    viewApplyCaTv = null;
  }
}
