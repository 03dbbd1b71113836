/*
 * Binds ApplyFragment's layout. The constructor looks up each required view by id, assigns it to
 * the fragment's fields, and attaches debouncing click listeners that call the fragment's
 * start-date, end-date, ID-card and submit handlers. The four clicked views are kept so that
 * unbind can detach their listeners. unbind clears the fragment's fields and these views, and it
 * may run only once.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.PureRowTextView;

public class ApplyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ApplyFragment target;

  private View ksrqClickView;

  private View jsrqClickView;

  private View idcardClickView;

  private View submitClickView;

  @UiThread
  public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout, naming the field in the
    // message.
    target.grzhRtv = Utils.findRequiredViewAsType(source, R.id.grzhRtv, "field 'grzhRtv'", PureRowTextView.class);
    target.hkrxmRtv = Utils.findRequiredViewAsType(source, R.id.hkrxmRtv, "field 'hkrxmRtv'", PureRowTextView.class);
    target.hkrzjhRtv = Utils.findRequiredViewAsType(source, R.id.hkrzjhRtv, "field 'hkrzjhRtv'", PureRowTextView.class);
    // This view is both a field and a click source, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.xyksrqRtv, "field 'xyksrqRtv' and method 'onKsrqClick'");
    target.xyksrqRtv = Utils.castView(view, R.id.xyksrqRtv, "field 'xyksrqRtv'", PureRowTextView.class);
    ksrqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before it is passed to the handler.
        target.onKsrqClick(Utils.castParam(p0, "doClick", 0, "onKsrqClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.xyjsrqRtv, "field 'xyjsrqRtv' and method 'onJsrqClick'");
    target.xyjsrqRtv = Utils.castView(view, R.id.xyjsrqRtv, "field 'xyjsrqRtv'", PureRowTextView.class);
    jsrqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJsrqClick(Utils.castParam(p0, "doClick", 0, "onJsrqClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.idcardRtv, "field 'idcardRtv' and method 'onIdcardClick'");
    target.idcardRtv = Utils.castView(view, R.id.idcardRtv, "field 'idcardRtv'", PureRowTextView.class);
    idcardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdcardClick(Utils.castParam(p0, "doClick", 0, "onIdcardClick", 0, TextView.class));
      }
    });
    // submitBtn has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFragment target = this.target;
    // A second unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that the guard trips on any later call.
    this.target = null;

    target.grzhRtv = null;
    target.hkrxmRtv = null;
    target.hkrzjhRtv = null;
    target.xyksrqRtv = null;
    target.xyjsrqRtv = null;
    target.idcardRtv = null;

    // Removing the listeners stops the bound views from calling back into the released fragment.
    ksrqClickView.setOnClickListener(null);
    ksrqClickView = null;
    jsrqClickView.setOnClickListener(null);
    jsrqClickView = null;
    idcardClickView.setOnClickListener(null);
    idcardClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
