/*
 * Routed tab screen for news that supplies only its view delegate and title, with no data binder
 * of its own.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.presenter.view.overt.NewsTabViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 资讯
 */
@Route(path = "/public/new")
public class NewsTabFragment extends ToolbarFragment<NewsTabViewDelegate, AbstractDataBinder> {
    @Override
    protected Class<NewsTabViewDelegate> getViewDelegateClass() {
        return NewsTabViewDelegate.class;
    }

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        // Returns null instead of a binder class, since this screen loads no data itself.
        return null;
    }

    @Override
    protected String getTitle() {
        return "政策资讯";
    }
}
