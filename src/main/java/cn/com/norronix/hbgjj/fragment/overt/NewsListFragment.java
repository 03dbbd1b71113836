/*
 * Routed news list screen whose category comes from the route argument "type". That category sets
 * the title and is sent with every paged keyword search to NewsListDataBinder.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.presenter.data.overt.NewsListDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.NewsListViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 新闻列表
 */
@Route(path = "/public/news")
public class NewsListFragment extends ToolbarFragment<NewsListViewDelegate, NewsListDataBinder> {
    /**
     * Injected from the "type" argument in initData; "00" when the route carries none.
     */
    @Autowired
    String type = "00";

    @Override
    protected Class<NewsListDataBinder> getDataBinderClass() {
        return NewsListDataBinder.class;
    }

    @Override
    protected Class<NewsListViewDelegate> getViewDelegateClass() {
        return NewsListViewDelegate.class;
    }

    @Override
    public void initData() {
        // Injection must run before the title is set, or typeToCn would get the default "00" even
        // when the route gave another type.
        ARouter.getInstance().inject(this);
        getViewDelegate().setTitle(News.typeToCn(type));
    }

    public void load(String keyword, int page, ApiFunction<List<News>> callback) {
        // The injected type is added to each request, so one screen class serves every category.
        getDataBinder().load(keyword, type, page, callback);
    }
}
