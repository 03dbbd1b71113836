/*
 * Binds a RepayFormViewBinder.ViewHolder to its row. The constructor finds the three required
 * TextViews by id and assigns them to the holder, throwing if any is missing or has the wrong
 * type. unbind sets those fields back to null.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class RepayFormViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RepayFormViewBinder.ViewHolder target;

  @UiThread
  public RepayFormViewBinder$ViewHolder_ViewBinding(RepayFormViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.qsTv = Utils.findRequiredViewAsType(source, R.id.qsTv, "field 'qsTv'", TextView.class);
    target.bjTv = Utils.findRequiredViewAsType(source, R.id.bjTv, "field 'bjTv'", TextView.class);
    target.lxTv = Utils.findRequiredViewAsType(source, R.id.lxTv, "field 'lxTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayFormViewBinder.ViewHolder target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qsTv = null;
    target.bjTv = null;
    target.lxTv = null;
  }
}
