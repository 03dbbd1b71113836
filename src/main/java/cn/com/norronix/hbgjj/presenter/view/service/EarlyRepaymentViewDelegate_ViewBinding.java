/*
 * Connects EarlyRepaymentViewDelegate to its layout. The constructor looks up each required view
 * in source by id, casts it and stores it in the delegate's package-visible fields. It also routes
 * clicks on tqhkRtv to onTqhkClick through a debouncing listener. unbind clears those fields and
 * the listener, and it may run only once.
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

public class EarlyRepaymentViewDelegate_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the delegate's fields. Null after unbind, which marks the
   * bindings as cleared.
   */
  private EarlyRepaymentViewDelegate target;

  /**
   * Held apart from target.tqhkRtv because that field is cleared before the listener is removed in
   * unbind.
   */
  private View tqhkClickView;

  @UiThread
  public EarlyRepaymentViewDelegate_ViewBinding(final EarlyRepaymentViewDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. The quoted text names the field in that error.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.hthRtv = Utils.findRequiredViewAsType(source, R.id.hthRtv, "field 'hthRtv'", PureRowTextView.class);
    target.fkyhRtv = Utils.findRequiredViewAsType(source, R.id.fkyhRtv, "field 'fkyhRtv'", PureRowTextView.class);
    target.fkzhRtv = Utils.findRequiredViewAsType(source, R.id.fkzhRtv, "field 'fkzhRtv'", PureRowTextView.class);
    target.jkjeRtv = Utils.findRequiredViewAsType(source, R.id.jkjeRtv, "field 'jkjeRtv'", PureRowTextView.class);
    target.jkqsRtv = Utils.findRequiredViewAsType(source, R.id.jkqsRtv, "field 'jkqsRtv'", PureRowTextView.class);
    target.dkkssjRtv = Utils.findRequiredViewAsType(source, R.id.dkkssjRtv, "field 'dkkssjRtv'", PureRowTextView.class);
    target.dkhkfsRtv = Utils.findRequiredViewAsType(source, R.id.dkhkfsRtv, "field 'dkhkfsRtv'", PureRowTextView.class);
    target.yhbjRtv = Utils.findRequiredViewAsType(source, R.id.yhbjRtv, "field 'yhbjRtv'", PureRowTextView.class);
    target.yhlxRtv = Utils.findRequiredViewAsType(source, R.id.yhlxRtv, "field 'yhlxRtv'", PureRowTextView.class);
    target.dkyeRtv = Utils.findRequiredViewAsType(source, R.id.dkyeRtv, "field 'dkyeRtv'", PureRowTextView.class);
    target.syqsRtv = Utils.findRequiredViewAsType(source, R.id.syqsRtv, "field 'syqsRtv'", PureRowTextView.class);
    target.yddqrqRtv = Utils.findRequiredViewAsType(source, R.id.yddqrqRtv, "field 'yddqrqRtv'", PureRowTextView.class);
    target.dqyhkeRtv = Utils.findRequiredViewAsType(source, R.id.dqyhkeRtv, "field 'dqyhkeRtv'", PureRowTextView.class);
    // This view serves both the field and the click handler, so it is looked up once without a
    // type and then cast.
    view = Utils.findRequiredView(source, R.id.tqhkRtv, "field 'tqhkRtv' and method 'onTqhkClick'");
    target.tqhkRtv = Utils.castView(view, R.id.tqhkRtv, "field 'tqhkRtv'", PureRowTextView.class);
    tqhkClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
    // opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a PureRowTextView before handing it to
        // onTqhkClick.
        target.onTqhkClick(Utils.castParam(p0, "doClick", 0, "onTqhkClick", 0, PureRowTextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyRepaymentViewDelegate target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.hthRtv = null;
    target.fkyhRtv = null;
    target.fkzhRtv = null;
    target.jkjeRtv = null;
    target.jkqsRtv = null;
    target.dkkssjRtv = null;
    target.dkhkfsRtv = null;
    target.yhbjRtv = null;
    target.yhlxRtv = null;
    target.dkyeRtv = null;
    target.syqsRtv = null;
    target.yddqrqRtv = null;
    target.dqyhkeRtv = null;
    target.tqhkRtv = null;

    tqhkClickView.setOnClickListener(null);
    tqhkClickView = null;
  }
}
