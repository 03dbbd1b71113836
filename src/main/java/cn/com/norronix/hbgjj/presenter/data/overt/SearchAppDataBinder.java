/*
 * Searches the app's service menus and the news for a keyword, and merges both into one Items list
 * with section titles for a multi-type list view. The local menu filter runs on a new thread and
 * is zipped with the news request, so the callback receives one combined response per page.
 * Services appear only on page 1, while news follows the page number.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import android.graphics.Color;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 服务分类模块 - 搜索Presenter处理类
 */
public class SearchAppDataBinder extends AbstractDataBinder<IPresenter> {
    public SearchAppDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 搜索服务和新闻
     *
     * @param keyword  关键字
     * @param page     页数
     * @param function 回调
     */
    public void load(String keyword, int page, ApiFunction<Items> function) {
        // Gathers the six menu groups into one list, in a fixed order, using an anonymous subclass
        // of ArrayList and its instance initializer; this order is the order of the search
        // results.
        recycleDisposable("load", Observable.just(new ArrayList<Menu>() {
            {
                addAll(Menu.Holder.SERVICE_NEWS);
                addAll(Menu.Holder.SERVICE_QUERY);
                addAll(Menu.Holder.SERVICE_HANDLE_EXTRACT);
                addAll(Menu.Holder.SERVICE_HANDLE_LOAN);
                addAll(Menu.Holder.SERVICE_HANDLE_PRINT);
                addAll(Menu.Holder.SERVICE_CONVENIENT);
            }
        })
                .map(menus -> {
                    List<Menu> newMenus = new ArrayList<>();

                    // An empty keyword matches no menus, and the news request is replaced by an
                    // empty success, so the result is an empty list. Only the first page holds
                    // the services; later pages add news only.
                    if (page == 1 && !TextUtils.isEmpty(keyword)) {
                        for (Menu menu : menus) {
                            if (menu.title.contains(keyword)) {
                                newMenus.add(menu);
                            }
                        }
                    }

                    return newMenus;
                })

                .subscribeOn(Schedulers.newThread())
                .zipWith(TextUtils.isEmpty(keyword) ? Observable.just(new EPResponse<List<News>>(
                        "0000000", "")) : OvertApi.request().getNewsList(keyword, "00", page,
                        20), (menus, newsListResponse) -> {
                    // Each section gets a coloured title only when it has entries, with services
                    // first and news second. A failed news response leaves news out without
                    // failing the whole result.
                    Items items = new Items();

                    if (menus != null && !menus.isEmpty()) {
                        items.add(new Title(Color.parseColor("#FFA804"), "服务"));
                        items.addAll(menus);
                    }

                    if (newsListResponse.isSuccess() && newsListResponse.body != null
                            && !newsListResponse.body.isEmpty()) {
                        items.add(new Title(Color.parseColor("#027DE7"), "新闻资讯"));
                        items.addAll(newsListResponse.body);
                    }

                    return new EPResponse<>(items);
                })

                .compose(new LoadingTransformer<>(presenter, page == 1 ? true : false))
                .subscribe(function::onResult));
    }
}
