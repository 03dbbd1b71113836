/*
 * Connects UpdatePswViewDelegate to its inflated layout. The constructor looks up the three
 * EditTexts and safeTv by id and stores them in the delegate's fields. It then wires each checkbox
 * to its visibility handler and the submit button to onUpdateClick. Each wired view is also kept
 * here so unbind can detach its listener and clear the delegate's references. unbind works only
 * once, because it nulls target and a second call throws.
 */
package cn.com.norronix.hbgjj.presenter.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class UpdatePswViewDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were already cleared.
   */
  private UpdatePswViewDelegate target;

  /**
   * Holds the oldPasswordCb view so unbind can remove its listener; the next three fields hold
   * passwordCb, newPasswordCb and submitBtn in the same way.
   */
  private View view2131296681;

  private View view2131296700;

  private View view2131296666;

  private View view2131296864;

  @UiThread
  public UpdatePswViewDelegate_ViewBinding(final UpdatePswViewDelegate target, View source) {
    this.target = target;

    View view;
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.oldPasswordEt, "field 'oldPasswordEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.newPasswordEt, "field 'newPasswordEt'", EditText.class);
    target.safeTv = Utils.findRequiredViewAsType(source, R.id.safeTv, "field 'safeTv'", TextView.class);
    // The cast below requires the view at this id to be a CompoundButton; any other view type
    // makes the constructor throw ClassCastException.
    view = Utils.findRequiredView(source, R.id.oldPasswordCb, "method 'onOldPasswordVisibleClick'");
    view2131296681 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onOldPasswordVisibleClick(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordCb, "method 'onPasswordVisibleClick'");
    view2131296700 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onPasswordVisibleClick(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.newPasswordCb, "method 'onNewPasswordVisibleClick'");
    view2131296666 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onNewPasswordVisibleClick(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onUpdateClick'");
    view2131296864 = view;
    // A debouncing listener filters rapid repeated taps, limiting duplicate calls to
    // onUpdateClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePswViewDelegate target = this.target;
    // Reading target into a local first lets the method clear the field before resetting the
    // delegate.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the delegate's fields drops its references to the views, so it should not touch
    // them after unbind.
    target.oldPasswordEt = null;
    target.passwordEt = null;
    target.newPasswordEt = null;
    target.safeTv = null;

    ((CompoundButton) view2131296681).setOnCheckedChangeListener(null);
    view2131296681 = null;
    ((CompoundButton) view2131296700).setOnCheckedChangeListener(null);
    view2131296700 = null;
    ((CompoundButton) view2131296666).setOnCheckedChangeListener(null);
    view2131296666 = null;
    // The submit button only needs setOnClickListener, so no cast is required here.
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
