/*
 * Assigns the repayment list, the status view and the prompt text from the layout to the delegate;
 * unbind clears all three and can run only once.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

/**
 * Binds the list, status view and prompt of RepayPlanViewDelegate.
 */
public class RepayPlanViewDelegate_ViewBinding implements Unbinder {
  private RepayPlanViewDelegate target;

  @UiThread
  public RepayPlanViewDelegate_ViewBinding(RepayPlanViewDelegate target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    // promptTv must be a TextView. Each lookup throws on a missing id or a wrong type, so binding
    // stops at the first failure.
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayPlanViewDelegate target = this.target;
    // Guard against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.promptTv = null;
  }
}
