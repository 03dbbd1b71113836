/*
 * Butter Knife binding for the profile page: assigns the avatar text view and thirteen row views
 * from the layout to the delegate's fields, and unbind sets all fourteen back to null. Each row
 * must be a PureRowTextView and each id must be present. Otherwise the constructor throws at the
 * first lookup that fails, and later fields stay unassigned.
 */
package cn.com.norronix.hbgjj.presenter.view.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.PureRowTextView;

/**
 * Binds the avatar and the rows of ProfileViewDelegate.
 */
public class ProfileViewDelegate_ViewBinding implements Unbinder {
  private ProfileViewDelegate target;

  @UiThread
  public ProfileViewDelegate_ViewBinding(ProfileViewDelegate target, View source) {
    this.target = target;

    // The avatar is a plain TextView, not a row view, so it is looked up with that type.
    target.avatarTv = Utils.findRequiredViewAsType(source, R.id.avatarTv, "field 'avatarTv'", TextView.class);
    target.nameCtv = Utils.findRequiredViewAsType(source, R.id.nameCtv, "field 'nameCtv'", PureRowTextView.class);
    target.idCardCtv = Utils.findRequiredViewAsType(source, R.id.idCardCtv, "field 'idCardCtv'", PureRowTextView.class);
    target.phoneCtv = Utils.findRequiredViewAsType(source, R.id.phoneCtv, "field 'phoneCtv'", PureRowTextView.class);
    target.sexCtv = Utils.findRequiredViewAsType(source, R.id.sexCtv, "field 'sexCtv'", PureRowTextView.class);
    target.maritalCtv = Utils.findRequiredViewAsType(source, R.id.maritalCtv, "field 'maritalCtv'", PureRowTextView.class);
    target.jobCtv = Utils.findRequiredViewAsType(source, R.id.jobCtv, "field 'jobCtv'", PureRowTextView.class);
    target.jobLevelCtv = Utils.findRequiredViewAsType(source, R.id.jobLevelCtv, "field 'jobLevelCtv'", PureRowTextView.class);
    target.jobTitleCtv = Utils.findRequiredViewAsType(source, R.id.jobTitleCtv, "field 'jobTitleCtv'", PureRowTextView.class);
    target.educationCtv = Utils.findRequiredViewAsType(source, R.id.educationCtv, "field 'educationCtv'", PureRowTextView.class);
    target.cjgzrqCtv = Utils.findRequiredViewAsType(source, R.id.cjgzrqCtv, "field 'cjgzrqCtv'", PureRowTextView.class);
    target.telephoneCtv = Utils.findRequiredViewAsType(source, R.id.telephoneCtv, "field 'telephoneCtv'", PureRowTextView.class);
    target.houseAddressCtv = Utils.findRequiredViewAsType(source, R.id.houseAddressCtv, "field 'houseAddressCtv'", PureRowTextView.class);
    target.houseIncomeCtv = Utils.findRequiredViewAsType(source, R.id.houseIncomeCtv, "field 'houseIncomeCtv'", PureRowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileViewDelegate target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here and nothing is cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to one list must be
    // added to the other.
    target.avatarTv = null;
    target.nameCtv = null;
    target.idCardCtv = null;
    target.phoneCtv = null;
    target.sexCtv = null;
    target.maritalCtv = null;
    target.jobCtv = null;
    target.jobLevelCtv = null;
    target.jobTitleCtv = null;
    target.educationCtv = null;
    target.cjgzrqCtv = null;
    target.telephoneCtv = null;
    target.houseAddressCtv = null;
    target.houseIncomeCtv = null;
  }
}
