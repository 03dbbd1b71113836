/*
 * Shows one paged news list and opens a tapped item's detail route. initWidget registers the news
 * binder, wires load-more and retry, then asks the presenter for the first page. Each result goes
 * through onItemsResult, which hands the response to PagedResult.show and stores the page number
 * it returns. The page field is the state that load-more, retry and that callback share.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.news;

import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.presenter.view.overt.PagedResult;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.news.NewsItemFragment;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.multitype.NewsViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Paged list of the news of the page's type; a tap opens the news page.
 */
public class NewsItemViewDelegate extends AbstractViewDelegate<NewsItemFragment> {

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R.id.moreRv)
    MoreRecyclerView moreRv;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    /**
     * Page asked for by the next load; it starts at 1 and is replaced by each result.
     */
    int page = 1;

    public NewsItemViewDelegate(NewsItemFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        adapter.register(News.class, new NewsViewBinder(news ->
                ARouter.getInstance()
                        .build(Uri.parse(news.getNewsDetail()))
                        .navigation(getContext())));
        moreRv.setAdapter(adapter, 20);
        moreRv.setOnLoadMoreListener(() -> presenter.load(page, this::onItemsResult));
        // Retry sets page back to 1 before loading, so it reloads from the first page rather than
        // the last one reached.
        multipleStatusView.setOnRetryClickListener(retryView -> presenter.load(page = 1, this::onItemsResult));
        presenter.load(page, this::onItemsResult);
    }

    void onItemsResult(EPResponse<List<News>> response) {
        page = PagedResult.show(page, response, multipleStatusView, moreRv, msg -> showTips(TipDialog.TYPE_INFO, msg));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_more;
    }
}
