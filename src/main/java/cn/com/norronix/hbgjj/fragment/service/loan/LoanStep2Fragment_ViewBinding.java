/*
 * Connects LoanStep2Fragment to its inflated view. The constructor looks up the required stepBtn
 * view and routes its clicks through a debouncing listener to onStepClick; unbind later removes
 * that listener and drops both references.
 */
package cn.com.norronix.hbgjj.fragment.service.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class LoanStep2Fragment_ViewBinding implements Unbinder {
  private LoanStep2Fragment target;

  private View stepBtn;

  @UiThread
  public LoanStep2Fragment_ViewBinding(final LoanStep2Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.stepBtn, "method 'onStepClick'");
    stepBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStepClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws instead of touching stepBtn again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    stepBtn.setOnClickListener(null);
    stepBtn = null;
  }
}
