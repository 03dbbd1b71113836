/*
 * Connects the password row of SetViewDelegate's layout to its onPasswordClick handler. The
 * constructor keeps the found view and installs the listener, and unbind removes the listener and
 * releases both references.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class SetViewDelegate_ViewBinding implements Unbinder {
  private SetViewDelegate target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View view7f0901c5;

  @UiThread
  public SetViewDelegate_ViewBinding(final SetViewDelegate target, View source) {
    this.target = target;

    View view;
    // The row must exist in the layout, or binding throws at once.
    view = Utils.findRequiredView(source, R.id.passwordCtv, "method 'onPasswordClick'");
    view7f0901c5 = view;
    // The debouncing listener drops rapid repeat taps, so the password page is not opened twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is only nulled here, because this delegate has no bound fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901c5.setOnClickListener(null);
    view7f0901c5 = null;
  }
}
