/*
 * Butter Knife binding for the news list delegate. The constructor finds the status view and the
 * list in the inflated layout and assigns them to the delegate's fields, and unbind clears them
 * again.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;

public class NewsItemViewDelegate_ViewBinding implements Unbinder {
  private NewsItemViewDelegate target;

  @UiThread
  public NewsItemViewDelegate_ViewBinding(NewsItemViewDelegate target, View source) {
    this.target = target;

    // Binding stops with an exception here if the layout lacks the id or the view has another
    // type.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.moreRv, "field 'moreRv'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemViewDelegate target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.moreRv = null;
  }
}
