/*
 * Connects InfoFragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up each id in source, casts the view to the field's
 * type and assigns it on the target. It also registers debouncing click listeners on statusBtn and
 * submitBtn that call onStatusClick and onNextClick. unbind nulls every field and removes both
 * listeners, and it may run only once per binding.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;

public class InfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private InfoFragment target;

  /**
   * Kept so that unbind can still remove the listener after the target's fields have been cleared.
   */
  private View statusBtnView;

  private View submitBtnView;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    View view;
    // The untyped View is kept for the listener and for statusBtnView, while castView checks it
    // against the field's type TextView.
    view = Utils.findRequiredView(source, R.id.statusBtn, "field 'statusBtn' and method 'onStatusClick'");
    target.statusBtn = Utils.castView(view, R.id.statusBtn, "field 'statusBtn'", TextView.class);
    statusBtnView = view;
    // DebouncingOnClickListener ignores further taps until it re-enables on the next main-thread
    // frame, so a quick double tap calls onStatusClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.statusRl = Utils.findRequiredViewAsType(source, R.id.statusRl, "field 'statusRl'", RelativeLayout.class);
    target.htbhRtv = Utils.findRequiredViewAsType(source, R.id.htbhRtv, "field 'htbhRtv'", PureRowTextView.class);
    target.jkrxmRtv = Utils.findRequiredViewAsType(source, R.id.jkrxmRtv, "field 'jkrxmRtv'", PureRowTextView.class);
    target.jkrzjhRtv = Utils.findRequiredViewAsType(source, R.id.jkrzjhRtv, "field 'jkrzjhRtv'", PureRowTextView.class);
    target.dkzhRtv = Utils.findRequiredViewAsType(source, R.id.dkzhRtv, "field 'dkzhRtv'", PureRowTextView.class);
    target.qyztRtv = Utils.findRequiredViewAsType(source, R.id.qyztRtv, "field 'qyztRtv'", PureRowTextView.class);
    target.qyrqRtv = Utils.findRequiredViewAsType(source, R.id.qyrqRtv, "field 'qyrqRtv'", PureRowTextView.class);
    target.xyksrqRtv = Utils.findRequiredViewAsType(source, R.id.xyksrqRtv, "field 'xyksrqRtv'", PureRowTextView.class);
    target.xyjsrqRtv = Utils.findRequiredViewAsType(source, R.id.xyjsrqRtv, "field 'xyjsrqRtv'", PureRowTextView.class);
    target.dwzhRtv = Utils.findRequiredViewAsType(source, R.id.dwzhRtv, "field 'dwzhRtv'", PureRowTextView.class);
    target.grzhRtv = Utils.findRequiredViewAsType(source, R.id.grzhRtv, "field 'grzhRtv'", PureRowTextView.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.mPromptTv, "field 'mPromptTv'", TextView.class);
    target.hkrxmRtv = Utils.findRequiredViewAsType(source, R.id.hkrxmRtv, "field 'hkrxmRtv'", PureRowTextView.class);
    target.hkrzjhRtv = Utils.findRequiredViewAsType(source, R.id.hkrzjhRtv, "field 'hkrzjhRtv'", PureRowTextView.class);
    target.ydhkrRtv = Utils.findRequiredViewAsType(source, R.id.ydhkrRtv, "field 'ydhkrRtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onNextClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // These three views were bound individually above; looking them up again fills hkrViews in the
    // order given by @BindViews.
    target.hkrViews = Utils.arrayOf(Utils.findRequiredView(source, R.id.mPromptTv, "field 'hkrViews'"), Utils.findRequiredView(source, R.id.hkrxmRtv, "field 'hkrViews'"), Utils.findRequiredView(source, R.id.hkrzjhRtv, "field 'hkrViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.statusBtn = null;
    target.statusTv = null;
    target.statusRl = null;
    target.htbhRtv = null;
    target.jkrxmRtv = null;
    target.jkrzjhRtv = null;
    target.dkzhRtv = null;
    target.qyztRtv = null;
    target.qyrqRtv = null;
    target.xyksrqRtv = null;
    target.xyjsrqRtv = null;
    target.dwzhRtv = null;
    target.grzhRtv = null;
    target.mPromptTv = null;
    target.hkrxmRtv = null;
    target.hkrzjhRtv = null;
    target.ydhkrRtv = null;
    target.submitBtn = null;
    target.hkrViews = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer keep the fragment reachable through them.
    statusBtnView.setOnClickListener(null);
    statusBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
