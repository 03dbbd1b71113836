/*
 * Binds the account screen's views to the delegate's fields. The constructor looks up each id in
 * the given root view, casts it to the field type and assigns it. It also attaches a debounced
 * click listener on the balance row that calls `onBalanceClick`. `unbind` must be called at most
 * once after construction: it clears every field, detaches that listener and drops its own
 * reference to the target.
 */
package cn.com.norronix.hbgjj.presenter.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;

public class AccountViewDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which is how a second `unbind` call is detected.
   */
  private AccountViewDelegate target;

  /**
   * Kept so `unbind` can remove the click listener from the same view it was set on.
   */
  private View balanceView;

  @UiThread
  public AccountViewDelegate_ViewBinding(AccountViewDelegate target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the layout or the view has
    // another type, rather than leaving the field null.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.nameCtv = Utils.findRequiredViewAsType(source, R.id.nameCtv, "field 'nameCtv'", PureRowTextView.class);
    target.accountCtv = Utils.findRequiredViewAsType(source, R.id.accountCtv, "field 'accountCtv'", PureRowTextView.class);
    target.statusCtv = Utils.findRequiredViewAsType(source, R.id.statusCtv, "field 'statusCtv'", PureRowTextView.class);
    target.companyNumCtv = Utils.findRequiredViewAsType(source, R.id.companyNumCtv, "field 'companyNumCtv'", PureRowTextView.class);
    target.companyNameCtv = Utils.findRequiredViewAsType(source, R.id.companyNameCtv, "field 'companyNameCtv'", PureRowTextView.class);
    // The balance row is looked up once as a plain view because it serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.balanceCtv, "field 'balanceCtv' and method 'onBalanceClick'");
    target.balanceCtv = Utils.castView(view, R.id.balanceCtv, "field 'balanceCtv'", PureRowTextView.class);
    balanceView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not navigate
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBalanceClick();
      }
    });
    target.dwyjcCtv = Utils.findRequiredViewAsType(source, R.id.dwyjcCtv, "field 'dwyjcCtv'", PureRowTextView.class);
    target.gryjcCtv = Utils.findRequiredViewAsType(source, R.id.gryjcCtv, "field 'gryjcCtv'", PureRowTextView.class);
    target.jcjsCtv = Utils.findRequiredViewAsType(source, R.id.jcjsCtv, "field 'jcjsCtv'", PureRowTextView.class);
    target.lmkCtv = Utils.findRequiredViewAsType(source, R.id.lmkCtv, "field 'lmkCtv'", PureRowTextView.class);
    target.jznyCtv = Utils.findRequiredViewAsType(source, R.id.jznyCtv, "field 'jznyCtv'", PureRowTextView.class);
    target.grjcblCtv = Utils.findRequiredViewAsType(source, R.id.grjcblCtv, "field 'grjcblCtv'", PureRowTextView.class);
    target.dwjcblCtv = Utils.findRequiredViewAsType(source, R.id.dwjcblCtv, "field 'dwjcblCtv'", PureRowTextView.class);
    target.yjyeCtv = Utils.findRequiredViewAsType(source, R.id.yjyeCtv, "field 'yjyeCtv'", PureRowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountViewDelegate target = this.target;
    // Calling `unbind` twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the target is detached even though the local
    // copy is still used below.
    this.target = null;

    target.multipleStatusView = null;
    target.nameCtv = null;
    target.accountCtv = null;
    target.statusCtv = null;
    target.companyNumCtv = null;
    target.companyNameCtv = null;
    target.balanceCtv = null;
    target.dwyjcCtv = null;
    target.gryjcCtv = null;
    target.jcjsCtv = null;
    target.lmkCtv = null;
    target.jznyCtv = null;
    target.grjcblCtv = null;
    target.dwjcblCtv = null;
    target.yjyeCtv = null;

    // Detaching the listener keeps the balance view from holding the delegate through the
    // anonymous click handler.
    balanceView.setOnClickListener(null);
    balanceView = null;
  }
}
