/*
 * Defers a page's data load until its view exists and it is visible to the user. onViewCreated and
 * setUserVisibleHint each set a flag and call lazyLoad, so the flags can arrive in either order.
 * lazyLoad runs lazyData once both flags are set. Each load clears the visibility flag, so the
 * next load waits for the page to become visible again.
 */
package cn.com.norronix.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

public abstract class LazyFragment<V extends IViewDelegate, T extends AbstractDataBinder> extends BaseFragment<V, T> {
    //是否加载完成
    private boolean isViewCreated;
    //是否可见
    private boolean isUIVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            // A hidden page keeps the view flag, so a later visible hint still loads.
            isUIVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a visibility hint before the next view exists cannot start a load.
        isViewCreated = false;
        isUIVisible = false;
    }

    /**
     * 加载页面
     */
    protected void lazyLoad() {
        // Example: the view is created while the page is hidden, so only isViewCreated is set; a
        // later setUserVisibleHint(true) triggers the load.
        if (isViewCreated && isUIVisible) {
            lazyData();
            //数据加载完毕,恢复标志位
            if (!forceRefresh()) {
                isViewCreated = false;
            }
            isUIVisible = false;
        }
    }


    /**
     * 懒加载请求
     */
    protected abstract void lazyData();

    /**
     * Returning false clears the view flag after the first load, so the page loads only once per
     * view.
     */
    protected boolean forceRefresh() {
        return true;
    }
}
