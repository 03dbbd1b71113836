/*
 * Assigns ResultFragment's five row views from the inflated layout and sets them back to null in
 * unbind. No listeners are attached, so unbind only has the fields to clear.
 */
package cn.com.norronix.hbgjj.fragment.service.early;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.PureRowTextView;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  @UiThread
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    // Stored so unbind can reach the fragment; null afterwards marks the bindings as cleared.
    this.target = target;

    target.tqhkrqRtv = Utils.findRequiredViewAsType(source, R.id.tqhkrqRtv, "field 'tqhkrqRtv'", PureRowTextView.class);
    target.tqhkbjRtv = Utils.findRequiredViewAsType(source, R.id.tqhkbjRtv, "field 'tqhkbjRtv'", PureRowTextView.class);
    target.tqhklxRtv = Utils.findRequiredViewAsType(source, R.id.tqhklxRtv, "field 'tqhklxRtv'", PureRowTextView.class);
    target.sqsjRtv = Utils.findRequiredViewAsType(source, R.id.sqsjRtv, "field 'sqsjRtv'", PureRowTextView.class);
    target.sqjgRtv = Utils.findRequiredViewAsType(source, R.id.sqjgRtv, "field 'sqjgRtv'", PureRowTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultFragment target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tqhkrqRtv = null;
    target.tqhkbjRtv = null;
    target.tqhklxRtv = null;
    target.sqsjRtv = null;
    target.sqjgRtv = null;
  }
}
