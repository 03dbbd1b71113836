/*
 * Connects a FeedbackViewBinder.Holder to its row views. The constructor looks up the three
 * TextViews by id in source and assigns them to the holder's fields, and a lookup throws if a
 * required view is absent or has the wrong type. unbind clears those fields again.
 */
package cn.com.norronix.hbgjj.multitype.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class FeedbackViewBinder$Holder_ViewBinding implements Unbinder {
  private FeedbackViewBinder.Holder target;

  @UiThread
  public FeedbackViewBinder$Holder_ViewBinding(FeedbackViewBinder.Holder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackViewBinder.Holder target = this.target;
    // target serves as the bound flag. It is nulled on the first unbind, so a second call fails
    // here instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.codeTv = null;
    target.timeTv = null;
  }
}
