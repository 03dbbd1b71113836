/*
 * Connects ReduceFragment's annotated fields and handlers to the views of its inflated layout, and
 * undoes the connection in unbind. The constructor looks up each id in the source view, casts it
 * and assigns it to the fragment. The date view gets a TextWatcher that forwards to onHkrqChanged,
 * and the verify-code and submit views get click listeners. References to the views that carry
 * listeners are kept here so that unbind can detach those listeners after the fragment's fields
 * are set to null. unbind works once; a second call throws.
 */
package cn.com.norronix.hbgjj.fragment.service.early;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.InputEditText;
import cn.com.norronix.library.widget.VerifyCodeView;

public class ReduceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ReduceFragment target;

  /**
   * Views holding listeners, kept so the listeners can be removed even after the fragment's own
   * fields are cleared.
   */
  private View hkrqRtvView;
  private TextWatcher hkrqRtvTextWatcher;
  private View getVerifyCodeTvView;
  private View submitBtnView;

  @UiThread
  public ReduceFragment_ViewBinding(final ReduceFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, for the error raised if
    // the layout lacks it.
    view = Utils.findRequiredView(source, R.id.hkrqRtv, "field 'hkrqRtv' and method 'onHkrqChanged'");
    target.hkrqRtv = Utils.castView(view, R.id.hkrqRtv, "field 'hkrqRtv'", TextView.class);
    hkrqRtvView = view;
    // Only onTextChanged forwards, passing the whole new text; changes made by setText in code
    // reach onHkrqChanged too.
    hkrqRtvTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onHkrqChanged(p1);
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    };
    ((TextView) view).addTextChangedListener(hkrqRtvTextWatcher);
    target.bfhkjeEt = Utils.findRequiredViewAsType(source, R.id.bfhkjeEt, "field 'bfhkjeEt'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
    target.getVerifyCodeTv = Utils.castView(view, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    getVerifyCodeTvView = view;
    // The debouncing listener collapses rapid repeated clicks into one call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeClick();
      }
    });
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", InputEditText.class);
    // The submit button has no field in the fragment; only its click listener is bound.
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
    ReduceFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is what the fragment's null checks in onResume and in the calculation
    // callback rely on.
    target.hkrqRtv = null;
    target.bfhkjeEt = null;
    target.recyclerView = null;
    target.phoneTv = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;

    ((TextView) hkrqRtvView).removeTextChangedListener(hkrqRtvTextWatcher);
    // The watcher is removed from the view before its reference is dropped, so later text changes
    // no longer reach the fragment.
    hkrqRtvTextWatcher = null;
    hkrqRtvView = null;
    getVerifyCodeTvView.setOnClickListener(null);
    getVerifyCodeTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
