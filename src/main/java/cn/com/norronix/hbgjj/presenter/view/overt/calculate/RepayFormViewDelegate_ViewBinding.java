/*
 * Binds RepayFormViewDelegate's three input fields and result list, and routes taps on the method
 * field and the submit button to its handlers. Every id must be present, and the method field must
 * be an EditText, or the constructor throws. Unbind reverses all of this once and throws if called
 * again.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.calculate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class RepayFormViewDelegate_ViewBinding implements Unbinder {
  private RepayFormViewDelegate target;

  /**
   * Holds the method field so unbind can detach its listener.
   */
  private View view7f0902ba;

  /**
   * Holds the submit button, which the delegate does not keep as a field.
   */
  private View view7f09026a;

  @UiThread
  public RepayFormViewDelegate_ViewBinding(final RepayFormViewDelegate target, View source) {
    this.target = target;

    View view;
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'moneyEt'", EditText.class);
    target.numberEt = Utils.findRequiredViewAsType(source, R.id.numberEt, "field 'numberEt'", EditText.class);
    // A single lookup serves both the wayEt field and the onWayClick handler.
    view = Utils.findRequiredView(source, R.id.wayEt, "field 'wayEt' and method 'onWayClick'");
    target.wayEt = Utils.castView(view, R.id.wayEt, "field 'wayEt'", EditText.class);
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view as a TextView, because onWayClick writes the chosen method's code
        // and name onto it.
        target.onWayClick(Utils.castParam(p0, "doClick", 0, "onWayClick", 0, TextView.class));
      }
    });
    // Must be bound before the delegate's initWidget, which attaches the adapter and layout
    // manager to this list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view7f09026a = view;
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
    RepayFormViewDelegate target = this.target;
    // Nulling this.target first means a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.numberEt = null;
    target.wayEt = null;
    target.recyclerView = null;

    // Removing both listeners stops taps after teardown from calling into the delegate.
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
  }
}
