/*
 * Wires AboutUsViewDelegate to its inflated views. The constructor finds required views by id,
 * casts them into the delegate's fields and attaches debounced click listeners that call its
 * handlers. unbind reverses all of this and may run only once. The two view references are kept
 * only so unbind can detach their listeners.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.PureRowTextView;

public class AboutUsViewDelegate_ViewBinding implements Unbinder {
  private AboutUsViewDelegate target;

  private View telephoneCtvView;
  private View serviceHallView;

  @UiThread
  public AboutUsViewDelegate_ViewBinding(final AboutUsViewDelegate target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    View view;
    // telephoneCtv is both a field and a click source, so the one found view is cast into the
    // field and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.telephoneCtv, "field 'telephoneCtv' and method 'onTelephoneClick'");
    target.telephoneCtv = Utils.castView(view, R.id.telephoneCtv, "field 'telephoneCtv'", PureRowTextView.class);
    telephoneCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelephoneClick();
      }
    });
    // serviceHallCtv has no field on the delegate and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.serviceHallCtv, "method 'onServiceHallClick'");
    serviceHallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceHallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsViewDelegate target = this.target;
    // target doubles as the bound flag, and it is cleared on the first call, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.telephoneCtv = null;

    telephoneCtvView.setOnClickListener(null);
    telephoneCtvView = null;
    serviceHallView.setOnClickListener(null);
    serviceHallView = null;
  }
}
