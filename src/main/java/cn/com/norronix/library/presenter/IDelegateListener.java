/*
 * Contract for a helper that provides a page's root view. It gives either a layout resource id or
 * -1 together with getRootLayout, prepares the view in initWidget and cleans up in destroyWidget.
 * Unlike IViewDelegate, initWidget here returns a View.
 */
package cn.com.norronix.library.presenter;

import android.app.Activity;
import android.view.View;

/**
 * 基础接口
 */

public interface IDelegateListener {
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
     *
     * @return 返回View可添加到容器中
     */
    View initWidget(View mRootView);

    /**
     * 销毁
     */
    void destroyWidget();
}
