/*
 * Binds ProtocolFragment's submit button, checkbox and web container from the inflated layout, and
 * routes submit taps to onSubmitClick through a debouncing listener. unbind clears the three
 * fields and removes the listener, and it throws if called a second time.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class ProtocolFragment_ViewBinding implements Unbinder {
  private ProtocolFragment target;

  /**
   * Kept so that unbind can detach the click listener after target.submitBtn has been nulled.
   */
  private View submitBtnView;

  @UiThread
  public ProtocolFragment_ViewBinding(final ProtocolFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.readCb = Utils.findRequiredViewAsType(source, R.id.readCb, "field 'readCb'", CheckBox.class);
    target.webLl = Utils.findRequiredViewAsType(source, R.id.webLl, "field 'webLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolFragment target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.readCb = null;
    target.webLl = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
