/*
 * Finds the required webLl layout in a root view and stores it in a WebViewDelegate; unbind clears
 * that field once and throws on any second call.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class WebViewDelegate_ViewBinding implements Unbinder {
  private WebViewDelegate target;

  @UiThread
  public WebViewDelegate_ViewBinding(WebViewDelegate target, View source) {
    this.target = target;

    // Throws if webLl is missing or is not a LinearLayout.
    target.webLl = Utils.findRequiredViewAsType(source, R.id.webLl, "field 'webLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLl = null;
  }
}
