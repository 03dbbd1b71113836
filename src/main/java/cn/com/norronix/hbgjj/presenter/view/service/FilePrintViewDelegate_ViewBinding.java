/*
 * Wires the seven option views of FilePrintViewDelegate to its click handlers. Each view is looked
 * up by id, stored in its own field, and given a debounced listener. That listener casts the
 * clicked view to TextView and passes it to the handler, which reads its label. The delegate has
 * no bound view fields, so unbind only detaches the listeners and drops the stored views, once.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class FilePrintViewDelegate_ViewBinding implements Unbinder {
  private FilePrintViewDelegate target;

  /**
   * Each of the seven view fields exists only so unbind can remove that view's listener.
   */
  private View hkmxRtvView;

  private View jqzmRtvView;

  private View grjcRtvView;

  private View grjcmxRtvView;

  private View wtkhqyRtvView;

  private View wtkhjyRtvView;

  private View zhbgRtvView;

  @UiThread
  public FilePrintViewDelegate_ViewBinding(final FilePrintViewDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so all seven options must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.hkmxRtv, "method 'onHkmxClick'");
    hkmxRtvView = view;
    // The debouncing listener drops a click that closely follows another, so one tap starts only
    // one route or load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView and throws if it is another type. The
        // handlers need it to read the label they store in title.
        target.onHkmxClick(Utils.castParam(p0, "doClick", 0, "onHkmxClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.jqzmRtv, "method 'onJqzmClick'");
    jqzmRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJqzmClick(Utils.castParam(p0, "doClick", 0, "onJqzmClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.grjcRtv, "method 'onGrjcClick'");
    grjcRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrjcClick(Utils.castParam(p0, "doClick", 0, "onGrjcClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.grjcmxRtv, "method 'onGrjcmxClick'");
    grjcmxRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGrjcmxClick(Utils.castParam(p0, "doClick", 0, "onGrjcmxClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.wtkhqyRtv, "method 'onWtkhqyClick'");
    wtkhqyRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWtkhqyClick(Utils.castParam(p0, "doClick", 0, "onWtkhqyClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.wtkhjyRtv, "method 'onWtkhjyClick'");
    wtkhjyRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWtkhjyClick(Utils.castParam(p0, "doClick", 0, "onWtkhjyClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.zhbgRtv, "method 'onZhbgClick'");
    zhbgRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZhbgClick(Utils.castParam(p0, "doClick", 0, "onZhbgClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePrintViewDelegate target = this.target;
    // A second unbind throws rather than clearing listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaches each listener before dropping the view, so the options no longer call into the
    // released delegate.
    hkmxRtvView.setOnClickListener(null);
    hkmxRtvView = null;
    jqzmRtvView.setOnClickListener(null);
    jqzmRtvView = null;
    grjcRtvView.setOnClickListener(null);
    grjcRtvView = null;
    grjcmxRtvView.setOnClickListener(null);
    grjcmxRtvView = null;
    wtkhqyRtvView.setOnClickListener(null);
    wtkhqyRtvView = null;
    wtkhjyRtvView.setOnClickListener(null);
    wtkhjyRtvView = null;
    zhbgRtvView.setOnClickListener(null);
    zhbgRtvView = null;
  }
}
