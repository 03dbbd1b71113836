/*
 * Connects LoanBuildingViewDelegate to its inflated layout. searchEt is looked up once and serves
 * both as the delegate's field and as the source of editor actions. Those actions are forwarded to
 * onSearchClick with the action id, and its return value tells the TextView whether the action was
 * handled. multipleStatusView and moreRv are plain field lookups. unbind runs once, clears the
 * three fields and the editor-action listener, and throws IllegalStateException on a second call.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;

public class LoanBuildingViewDelegate_ViewBinding implements Unbinder {
  private LoanBuildingViewDelegate target;

  private View view2131296802;

  @UiThread
  public LoanBuildingViewDelegate_ViewBinding(final LoanBuildingViewDelegate target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one view serve both the listener and the typed
    // field. The cast fails if searchEt is not an EditText.
    view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'onSearchClick'");
    target.searchEt = Utils.castView(view, R.id.searchEt, "field 'searchEt'", EditText.class);
    view2131296802 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches the delegate; the KeyEvent is not passed on.
        return target.onSearchClick(p1);
      }
    });
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.moreRv, "field 'moreRv'", MoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanBuildingViewDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.multipleStatusView = null;
    target.moreRv = null;

    ((TextView) view2131296802).setOnEditorActionListener(null);
    view2131296802 = null;
  }
}
