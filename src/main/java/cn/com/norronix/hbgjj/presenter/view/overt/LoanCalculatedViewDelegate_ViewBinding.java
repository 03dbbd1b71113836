/*
 * Fills a LoanCalculatedViewDelegate's tabLayout and viewPager fields from the inflated root when
 * built, and nulls them on unbind; a binding can be unbound only once.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class LoanCalculatedViewDelegate_ViewBinding implements Unbinder {
  private LoanCalculatedViewDelegate target;

  @UiThread
  public LoanCalculatedViewDelegate_ViewBinding(LoanCalculatedViewDelegate target, View source) {
    this.target = target;

    // Both lookups throw while binding if the layout lacks the id or holds another view class
    // there.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanCalculatedViewDelegate target = this.target;
    // target is nulled on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
