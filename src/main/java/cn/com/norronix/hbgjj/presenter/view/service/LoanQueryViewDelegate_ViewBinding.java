/*
 * Connects a LoanQueryViewDelegate to its inflated layout. The constructor looks up each detail
 * row and the status view in source by id, assigns them to the delegate's fields and sends balance
 * row clicks to onBalanceClick. unbind clears every one of those fields and the click listener,
 * and it can run only once. A missing view, or one of the wrong class, makes the lookup throw with
 * a message naming the field.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;

public class LoanQueryViewDelegate_ViewBinding implements Unbinder {
  private LoanQueryViewDelegate target;

  private View balanceClickView;

  @UiThread
  public LoanQueryViewDelegate_ViewBinding(final LoanQueryViewDelegate target, View source) {
    this.target = target;

    View view;
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.nameCtv = Utils.findRequiredViewAsType(source, R.id.nameCtv, "field 'nameCtv'", PureRowTextView.class);
    target.htbhCtv = Utils.findRequiredViewAsType(source, R.id.htbhCtv, "field 'htbhCtv'", PureRowTextView.class);
    target.dkztCtv = Utils.findRequiredViewAsType(source, R.id.dkztCtv, "field 'dkztCtv'", PureRowTextView.class);
    target.hkfsCtv = Utils.findRequiredViewAsType(source, R.id.hkfsCtv, "field 'hkfsCtv'", PureRowTextView.class);
    target.dkjeCtv = Utils.findRequiredViewAsType(source, R.id.dkjeCtv, "field 'dkjeCtv'", PureRowTextView.class);
    target.dkqsCtv = Utils.findRequiredViewAsType(source, R.id.dkqsCtv, "field 'dkqsCtv'", PureRowTextView.class);
    target.dkllCtv = Utils.findRequiredViewAsType(source, R.id.dkllCtv, "field 'dkllCtv'", PureRowTextView.class);
    target.fkrqCtv = Utils.findRequiredViewAsType(source, R.id.fkrqCtv, "field 'fkrqCtv'", PureRowTextView.class);
    target.dqrqCtv = Utils.findRequiredViewAsType(source, R.id.dqrqCtv, "field 'dqrqCtv'", PureRowTextView.class);
    // The balance row is both a field and a click target. It is first found as a plain View and
    // kept for the listener, then cast to PureRowTextView for the field.
    view = Utils.findRequiredView(source, R.id.balanceCtv, "field 'balanceCtv' and method 'onBalanceClick'");
    target.balanceCtv = Utils.castView(view, R.id.balanceCtv, "field 'balanceCtv'", PureRowTextView.class);
    balanceClickView = view;
    // Clicks go through DebouncingOnClickListener, which ignores repeat taps that arrive before
    // the first one is handled, so a burst of taps opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBalanceClick();
      }
    });
    target.qhkeCtv = Utils.findRequiredViewAsType(source, R.id.qhkeCtv, "field 'qhkeCtv'", PureRowTextView.class);
    target.ydhkrCtv = Utils.findRequiredViewAsType(source, R.id.ydhkrCtv, "field 'ydhkrCtv'", PureRowTextView.class);
    target.hkyhkCtv = Utils.findRequiredViewAsType(source, R.id.hkyhkCtv, "field 'hkyhkCtv'", PureRowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanQueryViewDelegate target = this.target;
    // target is cleared right after this check, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen bound fields are set to null, so the delegate no longer holds the views.
    target.multipleStatusView = null;
    target.nameCtv = null;
    target.htbhCtv = null;
    target.dkztCtv = null;
    target.hkfsCtv = null;
    target.dkjeCtv = null;
    target.dkqsCtv = null;
    target.dkllCtv = null;
    target.fkrqCtv = null;
    target.dqrqCtv = null;
    target.balanceCtv = null;
    target.qhkeCtv = null;
    target.ydhkrCtv = null;
    target.hkyhkCtv = null;

    // The listener is removed through balanceClickView, which still holds the view after
    // target.balanceCtv is cleared.
    balanceClickView.setOnClickListener(null);
    balanceClickView = null;
  }
}
