/*
 * ButterKnife binding for OperatResultFragment. The constructor finds promptTv and the submit
 * button in the root view and routes clicks to onSubmitClick. unbind clears both, so the fragment
 * keeps no view references.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class OperatResultFragment_ViewBinding implements Unbinder {
  private OperatResultFragment target;

  private View view2131296874;

  @UiThread
  public OperatResultFragment_ViewBinding(final OperatResultFragment target, View source) {
    this.target = target;

    View view;
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmitClick'");
    view2131296874 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap calls
    // onSubmitClick once.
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
    OperatResultFragment target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptTv = null;

    view2131296874.setOnClickListener(null);
    view2131296874 = null;
  }
}
