/*
 * Connects ChangeRepayAccountViewDelegate to its layout: the constructor finds each required view
 * by id, stores it in the delegate's fields, and attaches click listeners that call the delegate's
 * handlers. The clicked views are also kept here so unbind can detach their listeners. unbind
 * clears the delegate's fields and these references and may run only once.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;

public class ChangeRepayAccountViewDelegate_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second unbind call meets null and throws.
   */
  private ChangeRepayAccountViewDelegate target;

  /**
   * Held apart from the delegate's fields so unbind can still reach the view after those fields
   * are set to null.
   */
  private View idcardRtvView;

  private View bankRtvView;

  /**
   * reasonRtv has a click handler but no field in the delegate, so only this reference points to
   * it.
   */
  private View reasonRtvView;

  private View submitBtnView;

  @UiThread
  public ChangeRepayAccountViewDelegate_ViewBinding(final ChangeRepayAccountViewDelegate target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name when the id is missing from the layout
    // or the view has another type.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.htbhRtv = Utils.findRequiredViewAsType(source, R.id.htbhRtv, "field 'htbhRtv'", PureRowTextView.class);
    target.zjhmRtv = Utils.findRequiredViewAsType(source, R.id.zjhmRtv, "field 'zjhmRtv'", PureRowTextView.class);
    target.jkrxmRtv = Utils.findRequiredViewAsType(source, R.id.jkrxmRtv, "field 'jkrxmRtv'", PureRowTextView.class);
    target.dkzhRtv = Utils.findRequiredViewAsType(source, R.id.dkzhRtv, "field 'dkzhRtv'", PureRowTextView.class);
    target.dkjeRtv = Utils.findRequiredViewAsType(source, R.id.dkjeRtv, "field 'dkjeRtv'", PureRowTextView.class);
    target.wtyhRtv = Utils.findRequiredViewAsType(source, R.id.wtyhRtv, "field 'wtyhRtv'", PureRowTextView.class);
    target.khyhmcRtv = Utils.findRequiredViewAsType(source, R.id.khyhmcRtv, "field 'khyhmcRtv'", PureRowTextView.class);
    target.hkyhhmRtv = Utils.findRequiredViewAsType(source, R.id.hkyhhmRtv, "field 'hkyhhmRtv'", PureRowTextView.class);
    target.hkyhzhRtv = Utils.findRequiredViewAsType(source, R.id.hkyhzhRtv, "field 'hkyhzhRtv'", PureRowTextView.class);
    target.ydhkrRtv = Utils.findRequiredViewAsType(source, R.id.ydhkrRtv, "field 'ydhkrRtv'", TextView.class);
    target.xhkyhzhEt = Utils.findRequiredViewAsType(source, R.id.xhkyhzhEt, "field 'xhkyhzhEt'", EditText.class);
    target.reasonLl = Utils.findRequiredView(source, R.id.reasonLl, "field 'reasonLl'");
    target.reasonEt = Utils.findRequiredViewAsType(source, R.id.reasonEt, "field 'reasonEt'", TextView.class);
    // The ID card row is both a field and a click source, so one lookup fills the field and gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.idcardRtv, "field 'idcardRtv' and method 'onIdcardClick'");
    target.idcardRtv = Utils.castView(view, R.id.idcardRtv, "field 'idcardRtv'", PureRowTextView.class);
    idcardRtvView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start two
    // photo flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to TextView to match onIdcardClick's parameter; the handler
        // uses it to set the count text and tag.
        target.onIdcardClick(Utils.castParam(v, "doClick", 0, "onIdcardClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bankRtv, "field 'bankRtv' and method 'onBankClick'");
    target.bankRtv = Utils.castView(view, R.id.bankRtv, "field 'bankRtv'", PureRowTextView.class);
    bankRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBankClick(Utils.castParam(v, "doClick", 0, "onBankClick", 0, TextView.class));
      }
    });
    // Only a listener is attached here, since the delegate declares no field for this row.
    view = Utils.findRequiredView(source, R.id.reasonRtv, "method 'onReasonClick'");
    reasonRtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Cast to PureRowTextView because onReasonClick builds its picker from that row and reads
        // its tag.
        target.onReasonClick(Utils.castParam(v, "doClick", 0, "onReasonClick", 0, PureRowTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Submit takes no view, so no cast is needed.
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRepayAccountViewDelegate target = this.target;
    // Guards against a second unbind; the field is cleared at once so that later calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.htbhRtv = null;
    target.zjhmRtv = null;
    target.jkrxmRtv = null;
    target.dkzhRtv = null;
    target.dkjeRtv = null;
    target.wtyhRtv = null;
    target.khyhmcRtv = null;
    target.hkyhhmRtv = null;
    target.hkyhzhRtv = null;
    target.ydhkrRtv = null;
    target.xhkyhzhEt = null;
    target.reasonLl = null;
    target.reasonEt = null;
    target.idcardRtv = null;
    target.bankRtv = null;

    // Listeners are removed before the references are dropped, so a later tap on a kept view no
    // longer reaches the delegate.
    idcardRtvView.setOnClickListener(null);
    idcardRtvView = null;
    bankRtvView.setOnClickListener(null);
    bankRtvView = null;
    reasonRtvView.setOnClickListener(null);
    reasonRtvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
