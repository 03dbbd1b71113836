/*
 * Shows one news list with a search box: a search, a retry and a load-more each ask the presenter
 * for one page under the current keyword. Every answer comes back to onItemsResult, which hands it
 * to PagedResult to draw and to get the next page number. key and page are shared by all these
 * paths, so search and retry set page back to 1 before loading, while load-more reuses both as
 * they stand.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnEditorAction;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.NewsListFragment;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.multitype.NewsViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Paged, searchable list of the news of one type; a tap opens the news page. page is the next
 * page to request and key the last search text.
 */
public class NewsListViewDelegate extends AbstractViewDelegate<NewsListFragment> {

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.moreRv)
    MoreRecyclerView moreRv;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.searchEt)
    EditText searchEt;

    /**
     * Starts at 1 so the first answer is treated as a first page, with the empty and error states
     * that brings.
     */
    int page = 1;
    String key;

    public NewsListViewDelegate(NewsListFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // A tap parses the item's detail string as a URI and lets ARouter open whatever route it
        // names, in this delegate's context.
        adapter.register(News.class, new NewsViewBinder(news ->
                ARouter.getInstance()
                        .build(Uri.parse(news.getNewsDetail()))
                        .navigation(getContext())));
        moreRv.setAdapter(adapter, 20);
        // Load-more reuses the current key and page unchanged, so it asks for the page after the
        // last one shown under the same search.
        moreRv.setOnLoadMoreListener(() -> presenter.load(key, page, this::onItemsResult));
        // Retry restarts at page 1 with the last key, because a failed first page is the only case
        // that shows the status view's error states.
        multipleStatusView.setOnRetryClickListener(retryView -> presenter.load(key, page = 1, this::onItemsResult));
        // The first text (empty) loads the first page; later texts search once typing pauses.
        recycleDisposable("search",
                RxTextView.textChanges(searchEt)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::search)
        );
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @OnEditorAction(R.id.searchEt)
    boolean onSearchClick(int action) {
        // Only the keyboard's search key is handled; returning false for other actions leaves them
        // to the field's default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            search(searchEt.getText().toString());
            return true;
        }
        return false;
    }

    void search(CharSequence charSequence) {
        key = charSequence.toString();
        // page is reset before the call, so the answer is drawn as a fresh first page rather than
        // appended.
        presenter.load(key, page = 1, this::onItemsResult);
    }

    void onItemsResult(EPResponse<List<News>> response) {
        // Example: page 1 answered with some news shows them and sets page to 2; a failed page 2
        // shows a tip and leaves page at 2, so the next load-more asks for page 2 again.
        page = PagedResult.show(page, response, multipleStatusView, moreRv, msg -> showTips(TipDialog.TYPE_INFO, msg));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_search_more;
    }
}
