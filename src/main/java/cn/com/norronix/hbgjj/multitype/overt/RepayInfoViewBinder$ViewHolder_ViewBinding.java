/*
 * Puts the three text views of a repayment-info ViewHolder into its fields from an inflated item
 * view, and clears them again on unbind. The constructor expects the UI thread; each field lookup
 * fails at once if its view id is missing from the layout.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class RepayInfoViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RepayInfoViewBinder.ViewHolder target;

  @UiThread
  public RepayInfoViewBinder$ViewHolder_ViewBinding(RepayInfoViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.zhkTv = Utils.findRequiredViewAsType(source, R.id.zhkTv, "field 'zhkTv'", TextView.class);
    target.zlxTv = Utils.findRequiredViewAsType(source, R.id.zlxTv, "field 'zlxTv'", TextView.class);
    target.dkysTv = Utils.findRequiredViewAsType(source, R.id.dkysTv, "field 'dkysTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayInfoViewBinder.ViewHolder target = this.target;
    // unbind works once only: the first call nulls target, so a second call throws instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zhkTv = null;
    target.zlxTv = null;
    target.dkysTv = null;
  }
}
