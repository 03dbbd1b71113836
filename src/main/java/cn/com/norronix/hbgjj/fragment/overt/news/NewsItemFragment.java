/*
 * Shows one news list for a category type. newFragment stores the type in the arguments, initData
 * injects it into the field, and load then passes it with the page index to NewsListDataBinder,
 * which delivers the list to the caller's ApiFunction.
 */
package cn.com.norronix.hbgjj.fragment.overt.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.presenter.data.overt.NewsListDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.news.NewsItemViewDelegate;
import cn.com.norronix.library.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class NewsItemFragment extends BaseFragment<NewsItemViewDelegate, NewsListDataBinder> {

    @Autowired
    String type = "00";

    @Override
    protected Class<NewsListDataBinder> getDataBinderClass() {
        return NewsListDataBinder.class;
    }

    @Override
    protected Class<NewsItemViewDelegate> getViewDelegateClass() {
        return NewsItemViewDelegate.class;
    }

    /**
     * 静态方法，创建当前Fragment
     */
    public static Fragment newFragment(String type) {
        // Creating the fragment here guarantees the "type" argument that injection later reads.
        NewsItemFragment fragment = new NewsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Call this only after initData, so the injected type is sent rather than the default.
     */
    public void load(int pageIndex, ApiFunction<List<News>> apiFunction) {
        getDataBinder().load("", type, pageIndex, apiFunction);
    }
}
