/*
 * Binds LoanFormViewDelegate's two edit fields and result text, and routes taps on the term field
 * and the submit button to its handlers. The constructor must find every id, or it throws. Unbind
 * then nulls the fields and removes both listeners, so the delegate holds no views after teardown.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.calculate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class LoanFormViewDelegate_ViewBinding implements Unbinder {
  private LoanFormViewDelegate target;

  /**
   * Holds the term field as a plain View so unbind can remove its click listener.
   */
  private View view7f0901af;

  /**
   * Holds the submit button for the same reason; the delegate has no field for it.
   */
  private View view7f09026a;

  @UiThread
  public LoanFormViewDelegate_ViewBinding(final LoanFormViewDelegate target, View source) {
    this.target = target;

    View view;
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'moneyEt'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks that the view
    // is an EditText.
    view = Utils.findRequiredView(source, R.id.numberEt, "field 'numberEt' and method 'onNumberClick'");
    target.numberEt = Utils.castView(view, R.id.numberEt, "field 'numberEt'", EditText.class);
    view7f0901af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView for onNumberClick, which writes the chosen term's
        // tag and text onto it.
        target.onNumberClick(Utils.castParam(p0, "doClick", 0, "onNumberClick", 0, TextView.class));
      }
    });
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.resultTv, "field 'resultTv'", TextView.class);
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
    LoanFormViewDelegate target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyEt = null;
    target.numberEt = null;
    target.resultTv = null;

    // Listeners are removed after the fields are cleared, so a tap arriving later cannot reach the
    // released delegate.
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f09026a.setOnClickListener(null);
    view7f09026a = null;
  }
}
