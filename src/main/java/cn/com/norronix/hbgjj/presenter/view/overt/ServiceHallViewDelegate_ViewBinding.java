/*
 * Attaches the status view and the more-loading list from the inflated layout to a
 * ServiceHallViewDelegate, and detaches them again on unbind. The constructor fills the target's
 * fields once, and unbind clears them and drops the target reference.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;

public class ServiceHallViewDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate being bound and is set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private ServiceHallViewDelegate target;

  @UiThread
  public ServiceHallViewDelegate_ViewBinding(ServiceHallViewDelegate target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view has the wrong type, so a layout change fails
    // as soon as the delegate binds.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.moreRv, "field 'moreRv'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHallViewDelegate target = this.target;
    // A second unbind throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.moreRv = null;
  }
}
