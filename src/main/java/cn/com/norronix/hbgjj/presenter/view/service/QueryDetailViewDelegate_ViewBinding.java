/*
 * Assigns the toolbar, the tab layout and the pager from the inflated layout to the delegate, and
 * removes these references again in unbind.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

/**
 * Binds the toolbar, tabs and pager of QueryDetailViewDelegate.
 */
public class QueryDetailViewDelegate_ViewBinding implements Unbinder {
  private QueryDetailViewDelegate target;

  @UiThread
  public QueryDetailViewDelegate_ViewBinding(QueryDetailViewDelegate target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the field's name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailViewDelegate target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
