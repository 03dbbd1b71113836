package cn.com.norronix.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

/**
 * 标题栏Fragment: sets up the view's {@code toolbar} with the page's title, back arrow and menu.
 */
public abstract class ToolbarFragment<V extends IViewDelegate, T extends AbstractDataBinder> extends LazyFragment<V, T> {

    protected Toolbar toolbar;

    /**
     * The toolbar is set up before calling super, so it already has its title and menu when
     * LazyFragment's onViewCreated runs.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Pages that build their own view have already called initToolbarView on it.
        if (toolbar == null || toolbar != view.findViewById(R.id.toolbar)) {
            initToolbarView(view, getTitle());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * With {@link #usedInflateMenu()} the menu goes onto the toolbar itself, for pages that share
     * one activity; otherwise the toolbar becomes the activity's action bar.
     */
    protected void initToolbarView(View root, String title) {
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // A layout without R.id.toolbar is left as it is, and the field keeps whatever it held
        // before.
        if (toolbar == null) return;
        this.toolbar = toolbar;
        // Titled before it becomes the action bar, which then keeps the title instead of the
        // activity's label.
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        if (usedInflateMenu()) {
            // The menu is filled at once from this fragment's own onCreateOptionsMenu, and item
            // clicks reach onOptionsItemSelected just as they would from an action bar.
            onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        } else {
            // Without this, the activity never calls this fragment's onCreateOptionsMenu for the
            // action bar.
            setHasOptionsMenu(true);
            getBaseActivity().setSupportActionBar(toolbar);
        }
        if (canBack()) {
            toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }
    }

    /**
     * Null or empty leaves the toolbar's own title in place.
     */
    protected String getTitle() {
        return null;
    }

    public boolean canBack() {
        return true;
    }

    public boolean usedInflateMenu() {
        return false;
    }

    @Override
    protected void lazyData() {
    }
}
