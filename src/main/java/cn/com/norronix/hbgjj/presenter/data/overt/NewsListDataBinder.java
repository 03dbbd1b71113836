/*
 * Loads one page of the news list for a keyword and category and passes the server's response, or
 * the error converted by ApiErrorHandler, to the callback.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import java.util.List;

public class NewsListDataBinder extends AbstractDataBinder<IPresenter> {

    public NewsListDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取更多/搜索新闻
     *
     * @param keyword  关键字
     * @param category 分类
     * @param page     页数
     * @param function 回调
     */
    public void load(String keyword, String category, int page, ApiFunction<List<News>> function) {
        // Requests pages of 20 items. The transformer's flag is true only for page 1, so the first
        // load and the following pages are treated differently.
        recycleDisposable("load", OvertApi.request().getNewsList(keyword, category, page, 20)
                .compose(new CommonTransformer<>(presenter,
                        page == 1 ? true : false))
                .subscribe(function::onResult, throwable -> function.onResult(ApiErrorHandler
                        .throwableToResponse(throwable))));
    }
}
