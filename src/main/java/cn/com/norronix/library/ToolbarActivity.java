/*
 * Installs the toolbar with id R.id.toolbar as the support action bar when the layout has one. It
 * shows the home and up arrow and a back click handler when canBack returns true, and applies the
 * activity title when that title is not empty. initToolbar is final; subclasses shape it only
 * through canBack and getTitle.
 */
package cn.com.norronix.library;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.com.norronix.api.R;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;

/**
 * 标题栏Activity
 */

public abstract class ToolbarActivity<V extends AbstractViewDelegate, T extends AbstractDataBinder> extends BaseActivity<V, T> {

    public Toolbar toolbar;

    @Override
    protected final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(canBack());
                actionBar.setDisplayHomeAsUpEnabled(canBack());
            }
            if (!TextUtils.isEmpty(getTitle())) {
                toolbar.setTitle(getTitle());
            }
            if (canBack()) {
                // Routes a click on the navigation icon through this activity's onBackPressed.
                toolbar.setNavigationOnClickListener(v -> ToolbarActivity.this.onBackPressed());
            }
        }
    }

    /**
     * Does nothing when no action bar exists, for example when the layout has no toolbar.
     */
    public void setDisplayShowTitleEnabled(boolean isShow) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(isShow);
        }
    }

    public boolean canBack() {
        return true;
    }

}
