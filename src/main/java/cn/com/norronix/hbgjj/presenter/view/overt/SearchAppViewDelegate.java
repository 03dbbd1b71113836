/*
 * Search screen whose list mixes headings, service menus and news. Each search, retry or load-more
 * asks the presenter for one page of Items under the current keyword, and every answer goes
 * through PagedResult, which draws it and returns the next page number. key and page are shared
 * across those paths, so search and retry reset page to 1 while load-more keeps both.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnEditorAction;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.SearchAppFragment;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.hbgjj.multitype.NewsViewBinder;
import cn.com.norronix.hbgjj.multitype.TitleViewBinder;
import cn.com.norronix.hbgjj.multitype.overt.TextMenuViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Search: the services whose title holds the keyword and the news that match it, the news paged;
 * a service opens its page, a news item its news page.
 */
public class SearchAppViewDelegate extends AbstractViewDelegate<SearchAppFragment> {

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R.id.moreRv)
    MoreRecyclerView moreRv;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.searchEt)
    EditText searchEt;

    int page = 1;
    String key;

    public SearchAppViewDelegate(SearchAppFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // Each row kind has its own binder; the presenter's Items decide which kinds appear and in
        // what order.
        adapter.register(Title.class, new TitleViewBinder());
        // A service tap turns its uri through RouterUtil into a route for ARouter, while a news
        // tap parses the news detail string directly.
        adapter.register(Menu.class, new TextMenuViewBinder(menu ->
                ARouter.getInstance()
                        .build(RouterUtil.getUri(menu.uri))
                        .navigation(getContext())));
        adapter.register(News.class, new NewsViewBinder(news ->
                ARouter.getInstance()
                        .build(Uri.parse(news.getNewsDetail()))
                        .navigation(getContext())));
        moreRv.setAdapter(adapter, 20);
        // Load-more asks for the stored page under the same key, continuing the current result
        // list.
        moreRv.setOnLoadMoreListener(() -> presenter.load(key, page, this::onItemsResult));
        // Retry starts over from page 1 with the last keyword.
        multipleStatusView.setOnRetryClickListener(retryView -> presenter.load(key, page = 1, this::onItemsResult));
        // textChanges emits the field's current text on subscription, so after 500 ms of quiet the
        // empty text runs a first search; each later edit restarts the wait, so only the text held
        // after a pause is searched.
        recycleDisposable("search",
                RxTextView.textChanges(searchEt)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::search)
        );
    }

    @OnEditorAction(R.id.searchEt)
    boolean onSearchClick(int action) {
        // Only the keyboard's search key triggers an immediate search; other actions return false
        // and keep their default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            search(searchEt.getText().toString());
            return true;
        }
        return false;
    }

    void search(CharSequence charSequence) {
        key = charSequence.toString();
        // Resetting page first makes the answer replace the list as a new first page.
        presenter.load(key, page = 1, this::onItemsResult);
    }

    void onItemsResult(EPResponse<Items> response) {
        // Items is a list, so PagedResult treats it like any page: a first search with no items
        // shows the empty state and keeps page at 1, one with items shows them and moves page to
        // 2.
        page = PagedResult.show(page, response, multipleStatusView, moreRv, msg -> showTips(TipDialog.TYPE_INFO, msg));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_search_more;
    }
}
