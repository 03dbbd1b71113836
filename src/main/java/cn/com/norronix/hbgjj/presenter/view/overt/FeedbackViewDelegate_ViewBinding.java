/*
 * Connects FeedbackViewDelegate to its inflated layout. The constructor looks up each required
 * view in source, assigns the delegate's three view fields, and attaches debounced click listeners
 * that call onQueryClick and onAddClick. The two clicked views are kept in fields so that unbind
 * can detach their listeners. unbind clears every reference the constructor set and may run only
 * once; a second call throws IllegalStateException.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

public class FeedbackViewDelegate_ViewBinding implements Unbinder {
  private FeedbackViewDelegate target;

  private View view2131296760;

  private View view2131296290;

  @UiThread
  public FeedbackViewDelegate_ViewBinding(final FeedbackViewDelegate target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must keep these ids and classes.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.queryTv, "method 'onQueryClick'");
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'onAddClick'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackViewDelegate target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.multipleStatusView = null;
    target.recyclerView = null;

    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
  }
}
