/*
 * Lists loan buildings with paging and a search box. Every query goes through presenter.load(key,
 * page, onItemsResult). Typing (debounced by 500 ms), the keyboard search action and the retry
 * button all restart at page 1, while reaching the end of moreRv requests the current page.
 * onItemsResult advances page after each success that is not an empty first page, so page holds
 * the next page to request. Tapping a row opens the building detail route with the LoanBuilding as
 * a parcelable "data" extra.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnEditorAction;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.LoanBuildingFragment;
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.hbgjj.multitype.overt.LoanBuildingViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class LoanBuildingViewDelegate extends AbstractViewDelegate<LoanBuildingFragment> {

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R.id.moreRv)
    MoreRecyclerView moreRv;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.searchEt)
    EditText searchEt;

    /**
     * page is the next page to fetch: every new search or retry resets it to 1, and onItemsResult
     * increments it. key is the last searched text and stays null until search first runs.
     */
    int page = 1;
    String key;

    public LoanBuildingViewDelegate(LoanBuildingFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        adapter.register(LoanBuilding.class, new LoanBuildingViewBinder(building -> {
            ARouter.getInstance()
                    .build(RouterUtil.getUri("/public/loanBuildingDetail"))
                    .withParcelable("data", building)
                    .navigation(getContext());
        }));
        moreRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SizeUtils.dp2px(16);
            }
        });
        moreRv.setAdapter(adapter, 20);
        // Load-more reuses key and the current page, so it continues whatever search is in effect.
        moreRv.setOnLoadMoreListener(() -> presenter.load(key, page, this::onItemsResult));
        multipleStatusView.setOnRetryClickListener(retryView -> {
            // Writing page = 1 inside the call both resets the field and passes 1 to the load.
            presenter.load(key, page = 1, this::onItemsResult);
        });
        // textChanges also emits the current text on subscribe, so the first page loads with the
        // initial text after the 500 ms wait even if the user types nothing. Each keystroke
        // restarts the wait, so a query runs only after a pause in typing.
        recycleDisposable("search",
                RxTextView.textChanges(searchEt)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::search)
        );
    }

    @OnEditorAction(R.id.searchEt)
    boolean onSearchClick(int action) {
        // Only the search action is consumed. Other editor actions return false and keep their
        // default handling.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            String input = searchEt.getText().toString();
            search(input);
            return true;
        }
        return false;
    }

    /**
     * The text is stored as key before loading, so later load-more calls use the same filter.
     */
    void search(CharSequence charSequence) {
        key = charSequence.toString();
        presenter.load(key, page = 1, this::onItemsResult);
    }

    void onItemsResult(EPResponse<List<LoanBuilding>> response) {
        if (response.isSuccess()) {
            // Only an empty first page shows the empty state. An empty later page still goes to
            // notifyData and advances page: for example, page 3 returning [] shows content, calls
            // notifyData(3, []) and sets page to 4.
            if (page == 1 && (response.body == null || response.body.isEmpty())) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                moreRv.notifyData(page, response.body);
                page++;
            }
        } else {
            // Errors on page 1 replace the list with a status view. On later pages the list stays,
            // a tip shows, and page is unchanged, so the next load-more asks for the same page
            // again.
            if (response.isNetError() && page == 1) {
                multipleStatusView.showNoNetwork();
            } else {
                if (page == 1) {
                    multipleStatusView.showError(response.msg);
                } else if (page > 1) {
                    showTips(TipDialog.TYPE_INFO, response.msg);
                }
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_search_more;
    }

}
