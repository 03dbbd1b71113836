/*
 * Binds the three view fields of QueryDetailPageFragment to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;

public class QueryDetailPageFragment_ViewBinding implements Unbinder {
  private QueryDetailPageFragment target;

  @UiThread
  public QueryDetailPageFragment_ViewBinding(QueryDetailPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // provide all three views.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.moreRv, "field 'moreRv'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryDetailPageFragment target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.promptTv = null;
    target.moreRv = null;
  }
}
