/*
 * Connects SettleFragment's annotated fields and handlers to the views of its inflated layout and
 * removes them in unbind. The date view gets a TextWatcher forwarding every text change to
 * onHkrqChanged, and the submit button gets a click listener. The verify-code view is assigned as
 * a plain field with no click listener. The views carrying listeners are kept here so unbind can
 * detach them after the fragment's fields are nulled. unbind works once; a second call throws.
 */
package cn.com.norronix.hbgjj.fragment.service.early;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.InputEditText;
import cn.com.norronix.library.widget.VerifyCodeView;

public class SettleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SettleFragment target;

  /**
   * Kept so the date watcher and the submit listener can be detached during unbind.
   */
  private View hkrqRtvView;
  private TextWatcher hkrqRtvTextWatcher;
  private View submitBtnView;

  @UiThread
  public SettleFragment_ViewBinding(final SettleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hkrqRtv, "field 'hkrqRtv' and method 'onHkrqChanged'");
    target.hkrqRtv = Utils.castView(view, R.id.hkrqRtv, "field 'hkrqRtv'", TextView.class);
    hkrqRtvView = view;
    // Only onTextChanged forwards, with the whole new text, so changes made by setText in code
    // also start a calculation.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneTv'", TextView.class);
    // Bound as a field only; clicks on this view reach no handler in the fragment.
    target.getVerifyCodeTv = Utils.findRequiredViewAsType(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", InputEditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    // The debouncing listener collapses rapid repeated taps into one onSubmitClick call.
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
    SettleFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hkrqRtv = null;
    target.recyclerView = null;
    target.phoneTv = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;

    ((TextView) hkrqRtvView).removeTextChangedListener(hkrqRtvTextWatcher);
    // The watcher is removed before its reference is dropped, so later date changes no longer
    // reach the fragment.
    hkrqRtvTextWatcher = null;
    hkrqRtvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
