/*
 * Connects LoanBuildingDetailViewDelegate to its inflated layout by looking up seven required
 * TextViews in source and assigning them to the delegate's fields. No listeners are attached, so
 * unbind only has to null those fields. unbind may run only once: it clears target first, and a
 * second call throws IllegalStateException.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class LoanBuildingDetailViewDelegate_ViewBinding implements Unbinder {
  private LoanBuildingDetailViewDelegate target;

  @UiThread
  public LoanBuildingDetailViewDelegate_ViewBinding(LoanBuildingDetailViewDelegate target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view is not a TextView, so the layout must
    // keep all seven ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.kfsTv = Utils.findRequiredViewAsType(source, R.id.kfsTv, "field 'kfsTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.lpzhTv = Utils.findRequiredViewAsType(source, R.id.lpzhTv, "field 'lpzhTv'", TextView.class);
    target.yszhTv = Utils.findRequiredViewAsType(source, R.id.yszhTv, "field 'yszhTv'", TextView.class);
    target.fdslgghTv = Utils.findRequiredViewAsType(source, R.id.fdslgghTv, "field 'fdslgghTv'", TextView.class);
    target.ggrqTv = Utils.findRequiredViewAsType(source, R.id.ggrqTv, "field 'ggrqTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBuildingDetailViewDelegate target = this.target;
    // target is checked before anything is cleared, so a repeated unbind stops at once instead of
    // running partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.kfsTv = null;
    target.addressTv = null;
    target.lpzhTv = null;
    target.yszhTv = null;
    target.fdslgghTv = null;
    target.ggrqTv = null;
  }
}
