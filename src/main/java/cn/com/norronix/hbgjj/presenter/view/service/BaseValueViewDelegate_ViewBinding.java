/*
 * Butter Knife binding that finds the list and the status view in the given layout and assigns
 * them to the delegate. It fails at once if either id is missing or has another type, and unbind
 * nulls both.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

/**
 * Binds the list and status view of BaseValueViewDelegate.
 */
public class BaseValueViewDelegate_ViewBinding implements Unbinder {
  private BaseValueViewDelegate target;

  @UiThread
  public BaseValueViewDelegate_ViewBinding(BaseValueViewDelegate target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseValueViewDelegate target = this.target;
    // Because target is cleared first, a second unbind throws here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
  }
}
