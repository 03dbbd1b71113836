/*
 * Connects a NewsListViewDelegate to its inflated root: fills its toolbar, search field, status
 * view and list fields, and forwards the search field's editor actions to onSearchClick. unbind
 * nulls those fields and removes the listener, and may run only once per binding.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;

public class NewsListViewDelegate_ViewBinding implements Unbinder {
  private NewsListViewDelegate target;

  private View viewSearchEt;

  @UiThread
  public NewsListViewDelegate_ViewBinding(final NewsListViewDelegate target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as a plain View first, so the same instance can be cast into searchEt and also
    // kept for attaching and later removing the listener.
    view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'onSearchClick'");
    target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", EditText.class);
    // Kept here because unbind needs the view after target's fields are nulled.
    viewSearchEt = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the returned boolean tells the field whether the action
        // was consumed.
        return target.onSearchClick(p1);
      }
    });
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.moreRv, "field 'moreRv'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.searchEt = null;
    target.multipleStatusView = null;
    target.moreRv = null;

    ((TextView) viewSearchEt).setOnEditorActionListener(null);
    viewSearchEt = null;
  }
}
