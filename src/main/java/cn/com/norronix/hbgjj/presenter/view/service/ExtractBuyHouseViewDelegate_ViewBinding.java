/*
 * Binds the views of the ExtractBuyHouseViewDelegate layout to the delegate's fields and attaches
 * three click handlers, then undoes all of it in unbind. The constructor looks up each required
 * view in the source tree and casts it where the field type asks for it. It keeps the three
 * clickable views so that unbind can clear their listeners later. The target reference also
 * records whether bindings are still live, so unbind can succeed only once.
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
import cn.com.norronix.library.widget.LeftTextLayout;

public class ExtractBuyHouseViewDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private ExtractBuyHouseViewDelegate target;

  /**
   * Held only so that unbind can remove the click listener attached to this view.
   */
  private View fwlxTvView;

  private View skyhTvView;

  private View submitBtnView;

  @UiThread
  public ExtractBuyHouseViewDelegate_ViewBinding(final ExtractBuyHouseViewDelegate target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler.
    View view;
    target.tqrTv = Utils.findRequiredViewAsType(source, R.id.tqrTv, "field 'tqrTv'", TextView.class);
    target.tqrhmTv = Utils.findRequiredViewAsType(source, R.id.tqrhmTv, "field 'tqrhmTv'", TextView.class);
    target.fwbhLtl = Utils.findRequiredViewAsType(source, R.id.fwbhLtl, "field 'fwbhLtl'", LeftTextLayout.class);
    target.fwbhTv = Utils.findRequiredViewAsType(source, R.id.fwbhTv, "field 'fwbhTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fwlxTv, "field 'fwlxTv' and method 'onFwlxClick'");
    target.fwlxTv = Utils.castView(view, R.id.fwlxTv, "field 'fwlxTv'", TextView.class);
    fwlxTvView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap calls onFwlxClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before passing it on, and names
        // doClick and onFwlxClick in its error if it is not.
        target.onFwlxClick(Utils.<TextView>castParam(p0, "doClick", 0, "onFwlxClick", 0, TextView.class));
      }
    });
    target.zhyeTv = Utils.findRequiredViewAsType(source, R.id.zhyeTv, "field 'zhyeTv'", TextView.class);
    target.ktqyeTv = Utils.findRequiredViewAsType(source, R.id.ktqyeTv, "field 'ktqyeTv'", TextView.class);
    target.bctqeTv = Utils.findRequiredViewAsType(source, R.id.bctqeTv, "field 'bctqeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skyhTv, "field 'skyhTv' and method 'onBankClick'");
    target.skyhTv = Utils.castView(view, R.id.skyhTv, "field 'skyhTv'", TextView.class);
    skyhTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBankClick();
      }
    });
    target.skyhzhTv = Utils.findRequiredViewAsType(source, R.id.skyhzhTv, "field 'skyhzhTv'", TextView.class);
    // Bound as a plain View with no cast, unlike the fields next to it.
    target.skyhlhhLtl = Utils.findRequiredView(source, R.id.skyhlhhLtl, "field 'skyhlhhLtl'");
    target.skyhlhhTv = Utils.findRequiredViewAsType(source, R.id.skyhlhhTv, "field 'skyhlhhTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onSubmitClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // Views already bound to fields are looked up again and collected into arrays; fwbhLtl and
    // submitBtn appear in both typeOptions and viewOptions.
    target.typeOptions = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.fwbhLtl, "field 'typeOptions'"), 
        Utils.findRequiredView(source, R.id.submitBtn, "field 'typeOptions'"));
    target.viewOptions = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.fwbhLtl, "field 'viewOptions'"), 
        Utils.findRequiredView(source, R.id.zhyeTv, "field 'viewOptions'"), 
        Utils.findRequiredView(source, R.id.ktqyeTv, "field 'viewOptions'"), 
        Utils.findRequiredView(source, R.id.bctqeTv, "field 'viewOptions'"), 
        Utils.findRequiredView(source, R.id.skyhTv, "field 'viewOptions'"), 
        Utils.findRequiredView(source, R.id.skyhzhLtl, "field 'viewOptions'"), 
        Utils.findRequiredView(source, R.id.submitBtn, "field 'viewOptions'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractBuyHouseViewDelegate target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.tqrTv = null;
    target.tqrhmTv = null;
    target.fwbhLtl = null;
    target.fwbhTv = null;
    target.fwlxTv = null;
    target.zhyeTv = null;
    target.ktqyeTv = null;
    target.bctqeTv = null;
    target.skyhTv = null;
    target.skyhzhTv = null;
    target.skyhlhhLtl = null;
    target.skyhlhhTv = null;
    target.submitBtn = null;
    target.typeOptions = null;
    target.viewOptions = null;

    // Removing the listeners frees the views from the anonymous handlers, which hold the target.
    fwlxTvView.setOnClickListener(null);
    fwlxTvView = null;
    skyhTvView.setOnClickListener(null);
    skyhTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
