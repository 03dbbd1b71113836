/*
 * Connects HomeViewDelegate to its layout. The constructor looks up the toolbar, status view,
 * refresh layout and recycler view by id, requiring each to exist with the expected type, and
 * forwards clicks on the search view to onSearchClick. unbind nulls those fields, removes the
 * listener, and throws if the bindings were already cleared.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.MultipleStatusView;

public class HomeViewDelegate_ViewBinding implements Unbinder {
    private HomeViewDelegate target;

    /**
     * Holds the search view so unbind can detach its click listener.
     */
    private View view7f090224;

    @UiThread
    public HomeViewDelegate_ViewBinding(final HomeViewDelegate target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.searchTv, "method 'onSearchClick'");
        view7f090224 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens search once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeViewDelegate target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so any later unbind call throws instead
        // of clearing twice.
        this.target = null;

        target.toolbar = null;
        target.multipleStatusView = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        view7f090224.setOnClickListener(null);
        view7f090224 = null;
    }
}
