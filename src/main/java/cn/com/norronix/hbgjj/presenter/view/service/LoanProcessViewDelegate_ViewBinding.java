/*
 * Looks up the two views by id in source, casts them to the declared types and stores them in the
 * delegate; unbind releases both references.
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
 * Binds the status view and list of LoanProcessViewDelegate.
 */
public class LoanProcessViewDelegate_ViewBinding implements Unbinder {
  private LoanProcessViewDelegate target;

  @UiThread
  public LoanProcessViewDelegate_ViewBinding(LoanProcessViewDelegate target, View source) {
    this.target = target;

    // Each view is found on its own in source, so the order of these two lookups does not matter.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanProcessViewDelegate target = this.target;
    // target is cleared first, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.recyclerView = null;
  }
}
