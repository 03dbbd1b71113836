/*
 * View-side contract used by BaseFragment.onCreateView: a layout id to inflate, or -1 to fall back
 * on getRootLayout. initWidget then prepares the view, and destroyWidget runs in the fragment's
 * onDestroy.
 */
package cn.com.norronix.library.presenter;

import android.app.Activity;
import android.view.View;

/**
 * 基础接口
 */

public interface IViewDelegate {
    int View_ROOT_LAYOUT_ID_NONE = -1;

    /**
     * 获取根布局
     */
    View getRootLayout();

    Activity getContext();

    /**
     * 根布局资源id
     *
     * @return 默认返回-1，代表无根布局
     */
    int getRootLayoutId();

    /**
     * 初始化
     */
    void initWidget(View mRootView);

    /**
     * 销毁
     */
    void destroyWidget();
}
