/*
 * Butter Knife binding for the notice page: finds the title and content text views in the layout
 * and assigns them to the delegate, and unbind sets both back to null.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class NoticeDetailViewDelegate_ViewBinding implements Unbinder {
  private NoticeDetailViewDelegate target;

  @UiThread
  public NoticeDetailViewDelegate_ViewBinding(NoticeDetailViewDelegate target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailViewDelegate target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
