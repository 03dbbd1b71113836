/*
 * Shows one page of query detail records in a list with load-more, a date-range prompt and
 * loading, empty, error and no-network states. Its data comes from the host fragment when that
 * fragment implements OnQueryDetailListener. load asks the listener for the filter dates, then for
 * the records of this viewPage and the requested page number, and the callback fills the list or
 * switches state. Loading starts at page 1 on lazyData or retry, and each load-more request asks
 * for the next page.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.model.QueryDetail;
import cn.com.norronix.hbgjj.multitype.service.QueryDetailViewBinder;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.tools.activity.SimpleActivity;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class QueryDetailPageFragment extends ToolbarFragment {

    /**
     * Argument key under which newFragment stores the index that onCreateView reads back into
     * viewPage.
     */
    private static final String PARAM_KEY_PAGE = "viewPage";

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.promptTv)
    TextView promptTv;

    @BindView(R.id.moreRv)
    MoreRecyclerView moreRv;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * This page's index among its siblings; it is handed back to the listener so the listener
     * knows which list is asking.
     */
    int viewPage;
    /**
     * Comes from the "loadMore" argument and is true when the key is absent; newFragment never
     * sets that key, so the pages it creates do load more.
     */
    boolean loadMore;
    OnQueryDetailListener listener;
    /**
     * Last page number requested. load sets it, and showProgress and the load-more listener read
     * it.
     */
    int page = 1;

    public static QueryDetailPageFragment newFragment(int page) {

        QueryDetailPageFragment fragment = new QueryDetailPageFragment();

        Bundle bundle = new Bundle();

        bundle.putInt(PARAM_KEY_PAGE, page);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onAttachContext(Context context) {
        // The host fragment is found through the context. If it does not implement the listener,
        // listener stays null and load does nothing.
        if (SimpleActivity.getFragment(context) instanceof OnQueryDetailListener) {
            listener = (OnQueryDetailListener) SimpleActivity.getFragment(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewPage = getArguments().getInt(PARAM_KEY_PAGE);
        loadMore = getArguments().getBoolean("loadMore", true);

        View view = inflater.inflate(R.layout.frag_page_query_detail, container, false);

        ButterKnife.bind(this, view);

        adapter.register(QueryDetail.class, new QueryDetailViewBinder());
        moreRv.setAdapter(adapter, loadMore ? 20 : -1);
        moreRv.setOnLoadMoreListener(() -> {

            // Pre-increments the field, so from page 1 the first load-more asks for page 2.
            if (loadMore) load(++page);
        });
        // Retry always restarts from the first page.
        multipleStatusView.setOnRetryClickListener(v -> load(1));

        return view;
    }

    @Override
    protected void lazyData() {
        load(1);
    }

    public void load(int page) {

        // Stored before the request so that showProgress can tell a first load from a later page.
        this.page = page;

        if (listener != null) {

            QueryDate filterDate = listener.getFilterDate();

            // A range of exactly 12 months shows the last-year text; any other range shows its
            // start and end joined as a period.
            promptTv.setText(filterDate.getMonthMinus() == 12 ? getString(R.string.txt_last_year_detail) :
                    filterDate.start + "至" + filterDate.end + "期间");

            // Later pages keep the existing rows on screen instead of switching to the loading
            // state.
            if (page <= 1)
                multipleStatusView.showLoading();

            listener.load(viewPage, filterDate, page, response -> {
                if (response.isSuccess()) {

                    if (response.body == null || response.body.isEmpty()) {
                        // Checks the page captured for this request, not the field. An empty later
                        // page therefore leaves the loaded rows in place, and only an empty first
                        // page shows the empty state.
                        if (page == 1)
                            multipleStatusView.showEmpty();
                    } else {
                        multipleStatusView.showContent();
                        moreRv.notifyData(page, response.body);
                    }
                } else {
                    // Network failures get their own no-network view; any other failure shows the
                    // response message.
                    if (response.isNetError()) {

                        multipleStatusView.showNoNetwork();

                    } else {

                        multipleStatusView.showError(response.msg);
                    }
                }
            });
        }
    }

    @Override
    public void showProgress(boolean isProgress) {

        // Skips only a show request made for page 2 or later. Page 3 with true is skipped, page 3
        // with false still reaches the parent, and page 1 with true shows the progress.
        if (!(page > 1 && isProgress))
            super.showProgress(isProgress);
    }

    /**
     * Returns null, because the views are bound by ButterKnife in onCreateView rather than through
     * a view delegate.
     */
    @Override
    protected Class getViewDelegateClass() {
        return null;
    }

    /**
     * Contract for the host fragment: getFilterDate supplies the date range used for the prompt
     * and the request, and load fetches records for a viewPage and page number and reports them
     * through the ApiFunction.
     */
    public interface OnQueryDetailListener {

        void load(int viewPage, QueryDate date, int page, ApiFunction<List<QueryDetail>> function);

        QueryDate getFilterDate();

    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }
}
