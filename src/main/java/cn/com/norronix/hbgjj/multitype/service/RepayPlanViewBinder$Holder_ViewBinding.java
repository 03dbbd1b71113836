/*
 * Butter Knife view binding for RepayPlanViewBinder.Holder. The constructor looks up the four
 * TextViews by id and writes them into the holder's fields. findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind nulls those fields again and can run only once.
 */
package cn.com.norronix.hbgjj.multitype.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class RepayPlanViewBinder$Holder_ViewBinding implements Unbinder {
  private RepayPlanViewBinder.Holder target;

  @UiThread
  public RepayPlanViewBinder$Holder_ViewBinding(RepayPlanViewBinder.Holder target, View source) {
    this.target = target;

    target.dqqcTv = Utils.findRequiredViewAsType(source, R.id.dqqcTv, "field 'dqqcTv'", TextView.class);
    target.yhlxTv = Utils.findRequiredViewAsType(source, R.id.yhlxTv, "field 'yhlxTv'", TextView.class);
    target.yhbjTv = Utils.findRequiredViewAsType(source, R.id.yhbjTv, "field 'yhbjTv'", TextView.class);
    target.yhrqTv = Utils.findRequiredViewAsType(source, R.id.yhrqTv, "field 'yhrqTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayPlanViewBinder.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call is detected by the check
    // above.
    this.target = null;

    target.dqqcTv = null;
    target.yhlxTv = null;
    target.yhbjTv = null;
    target.yhrqTv = null;
  }
}
