/*
 * Connects AddFeedbackViewDelegate to its views. Seven widgets are found by id and cast into the
 * delegate's fields. typeEt, getVerifyCodeTv and submitBtn get debounced listeners that call
 * onTypeClick, getVerifyCodeClick and onSubmitClick. submitBtn is only a click source and has no
 * field. unbind nulls the fields, removes the listeners and can run only once.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.InputEditText;
import cn.com.norronix.library.widget.VerifyCodeView;

public class AddFeedbackViewDelegate_ViewBinding implements Unbinder {
  private AddFeedbackViewDelegate target;

  private View typeEtView;
  private View getVerifyCodeView;
  private View submitView;

  @UiThread
  public AddFeedbackViewDelegate_ViewBinding(final AddFeedbackViewDelegate target, View source) {
    this.target = target;

    View view;
    // typeEt is looked up once and serves as both the field and a click source, so the same view
    // is cast into the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.typeEt, "field 'typeEt' and method 'onTypeClick'");
    target.typeEt = Utils.castView(view, R.id.typeEt, "field 'typeEt'", EditText.class);
    typeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", InputEditText.class);
    target.idcardEt = Utils.findRequiredViewAsType(source, R.id.idcardEt, "field 'idcardEt'", InputEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", InputEditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", InputEditText.class);
    // The verify-code view is handled the same way: it fills getVerifyCodeTv and is also kept so
    // its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    // The submit button is found only to attach its listener. The reference is kept solely so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitView = view;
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
    AddFeedbackViewDelegate target = this.target;
    // target is cleared before anything else, so a repeated unbind throws instead of touching
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeEt = null;
    target.nameEt = null;
    target.idcardEt = null;
    target.phoneEt = null;
    target.contentEt = null;
    target.verifyCodeEt = null;
    target.getVerifyCodeTv = null;

    // Listeners are removed from the kept views as well as the fields being nulled, so the views
    // no longer reach the delegate through their click handlers.
    typeEtView.setOnClickListener(null);
    typeEtView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
