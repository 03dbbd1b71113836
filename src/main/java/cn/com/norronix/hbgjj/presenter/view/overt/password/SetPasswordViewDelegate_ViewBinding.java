package cn.com.norronix.hbgjj.presenter.view.overt.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

/**
 * Butter Knife binding for the set-password page: assigns the two password fields and sends submit
 * clicks to onSubmitClick. unbind clears the fields and removes the click listener.
 */
public class SetPasswordViewDelegate_ViewBinding implements Unbinder {
  private SetPasswordViewDelegate target;

  /**
   * Kept so unbind can take the listener off the submit button, which is not a field of the
   * delegate.
   */
  private View viewSubmitBtn;

  @UiThread
  public SetPasswordViewDelegate_ViewBinding(final SetPasswordViewDelegate target, View source) {
    this.target = target;

    View view;
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.newPasswordEt, "field 'newPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    viewSubmitBtn = view;
    // The debouncing listener ignores further clicks until its re-enable, posted to the main
    // thread, has run, so a fast double tap submits once.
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
    SetPasswordViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEt = null;
    target.newPasswordEt = null;

    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
