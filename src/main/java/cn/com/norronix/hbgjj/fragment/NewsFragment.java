/*
 * News tab screen titled "资讯". It pairs NewsViewDelegate with NewsDataBinder, shows no back action
 * and passes list loading straight to the binder.
 */
package cn.com.norronix.hbgjj.fragment;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.NewsDataBinder;
import cn.com.norronix.hbgjj.presenter.view.NewsViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class NewsFragment extends ToolbarFragment<NewsViewDelegate, NewsDataBinder> {


    @Override
    protected Class<NewsDataBinder> getDataBinderClass() {
        return NewsDataBinder.class;
    }

    @Override
    protected Class<NewsViewDelegate> getViewDelegateClass() {
        return NewsViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "资讯";
    }

    @Override
    public boolean canBack() {
        return false;
    }

    /**
     * Entry point for loading the news list. It gives listFunction to the binder's load, which
     * decides how the loaded Items reach it.
     */
    public void load(ApiFunction<Items> listFunction) {
        getDataBinder().load(listFunction);
    }
}
