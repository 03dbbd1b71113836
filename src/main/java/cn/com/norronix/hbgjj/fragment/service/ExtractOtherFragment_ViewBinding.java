/*
 * Binds ExtractOtherFragment's annotated fields and click methods to views in an inflated layout.
 * The constructor looks up each required id and assigns it to the fragment's field. It then
 * attaches debounced click listeners that call onSubmitClick and onJcClick, and builds the three
 * view arrays. The views that carry listeners are also kept here, so unbind can detach the
 * listeners and clear every field it set.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

public class ExtractOtherFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null on unbind, and the next unbind call checks it.
   */
  private ExtractOtherFragment target;

  /**
   * Keeps the submit button so unbind can remove its listener.
   */
  private View view2131296874;

  /**
   * Keeps the reason view so unbind can remove its listener; the fragment has no field for it.
   */
  private View view2131296925;

  @UiThread
  public ExtractOtherFragment_ViewBinding(final ExtractOtherFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is "required", so a layout without one of these ids fails binding.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.idcardTv, "field 'idcardTv'", TextView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.accountTv, "field 'accountTv'", TextView.class);
    target.pzwjbhEt = Utils.findRequiredViewAsType(source, R.id.pzwjbhEt, "field 'pzwjbhEt'", TextView.class);
    target.fwaqjdzmEt = Utils.findRequiredViewAsType(source, R.id.fwaqjdzmEt, "field 'fwaqjdzmEt'", TextView.class);
    target.bdcqzhEt = Utils.findRequiredViewAsType(source, R.id.bdcqzhEt, "field 'bdcqzhEt'", TextView.class);
    target.zffypzbhEt = Utils.findRequiredViewAsType(source, R.id.zffypzbhEt, "field 'zffypzbhEt'", TextView.class);
    target.gcyjsbgbhEt = Utils.findRequiredViewAsType(source, R.id.gcyjsbgbhEt, "field 'gcyjsbgbhEt'", TextView.class);
    target.dbzbhEt = Utils.findRequiredViewAsType(source, R.id.dbzbhEt, "field 'dbzbhEt'", TextView.class);
    target.ldnljdzmbhEt = Utils.findRequiredViewAsType(source, R.id.ldnljdzmbhEt, "field 'ldnljdzmbhEt'", TextView.class);
    target.hjzxzmbhEt = Utils.findRequiredViewAsType(source, R.id.hjzxzmbhEt, "field 'hjzxzmbhEt'", TextView.class);
    // One lookup serves both the submitBtn field and its click method.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitClick'");
    target.submitBtn = view;
    view2131296874 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which stops
    // a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // tqyyTv is looked up only for its click method, so no fragment field is set.
    view = Utils.findRequiredView(source, R.id.tqyyTv, "method 'onJcClick'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into the TextView parameter that onJcClick expects.
        target.onJcClick(Utils.castParam(p0, "doClick", 0, "onJcClick", 0, TextView.class));
      }
    });
    // The arrays repeat lookups of views already bound above, so an overlapping id such as
    // zffypzbhEt yields the same view in all, views1 and views2.
    target.all = Utils.arrayOf(Utils.findRequiredView(source, R.id.pzwjbhEt, "field 'all'"), Utils.findRequiredView(source, R.id.zffypzbhEt, "field 'all'"), Utils.findRequiredView(source, R.id.gcyjsbgbhEt, "field 'all'"), Utils.findRequiredView(source, R.id.fwaqjdzmEt, "field 'all'"), Utils.findRequiredView(source, R.id.bdcqzhEt, "field 'all'"), Utils.findRequiredView(source, R.id.dbzbhEt, "field 'all'"), Utils.findRequiredView(source, R.id.ldnljdzmbhEt, "field 'all'"), Utils.findRequiredView(source, R.id.hjzxzmbhEt, "field 'all'"));
    target.views1 = Utils.arrayOf(Utils.findRequiredView(source, R.id.pzwjbhEt, "field 'views1'"), Utils.findRequiredView(source, R.id.zffypzbhEt, "field 'views1'"), Utils.findRequiredView(source, R.id.gcyjsbgbhEt, "field 'views1'"));
    target.views2 = Utils.arrayOf(Utils.findRequiredView(source, R.id.fwaqjdzmEt, "field 'views2'"), Utils.findRequiredView(source, R.id.bdcqzhEt, "field 'views2'"), Utils.findRequiredView(source, R.id.zffypzbhEt, "field 'views2'"), Utils.findRequiredView(source, R.id.gcyjsbgbhEt, "field 'views2'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractOtherFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call reaches the exception above.
    this.target = null;

    target.multipleStatusView = null;
    target.nameTv = null;
    target.idcardTv = null;
    target.accountTv = null;
    target.pzwjbhEt = null;
    target.fwaqjdzmEt = null;
    target.bdcqzhEt = null;
    target.zffypzbhEt = null;
    target.gcyjsbgbhEt = null;
    target.dbzbhEt = null;
    target.ldnljdzmbhEt = null;
    target.hjzxzmbhEt = null;
    target.submitBtn = null;
    target.all = null;
    target.views1 = null;
    target.views2 = null;

    // Detaches the click listeners so the views no longer call into the fragment.
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
