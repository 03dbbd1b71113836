/*
 * Shows a paged list of repayment-plan entries inside a status container that switches between
 * empty, error and content states. On setup it registers the item binder, adds spacing between
 * cards and requests page 1 from the presenter. Each request records the page in the shared `page`
 * field before calling the presenter, and `onResult` reads that field to tell a first-page failure
 * from a later-page failure. The prompt line above the list always shows the presenter's current
 * filter period.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.RepayPlanFragment;
import cn.com.norronix.hbgjj.model.QueryDate;
import cn.com.norronix.hbgjj.model.RepayPlan;
import cn.com.norronix.hbgjj.multitype.service.RepayPlanViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RepayPlanViewDelegate extends AbstractViewDelegate<RepayPlanFragment> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.promptTv)
    TextView promptTv;

    /**
     * Only `RepayPlan` items are registered, so the presenter's `Items` must hold `RepayPlan`
     * objects for rows to render.
     */
    MultiTypeAdapter adapter=new MultiTypeAdapter();

    public RepayPlanViewDelegate(RepayPlanFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        adapter.register(RepayPlan.class,new RepayPlanViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets a 12dp gap at the bottom, left and right, converted to pixels on
                // every call.
                int size=SizeUtils.dp2px(12);
                outRect.bottom=size;
                outRect.left=size;
                outRect.right=size;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Retry restarts from the first page, so a failed first load can be repeated from the
        // error state.
        multipleStatusView.setOnRetryClickListener(v -> {
            page=1;
            load(page);
        });
        load(page);
    }

    /**
     * Holds the page last requested, for `onResult` to read.
     */
    int page=1;
    public void load(int page){
        // Stored before the request so the callback sees which page it is answering.
        this.page = page;
        presenter.load(page,this::onResult);
    }

    void onResult(EPResponse<Items> response) {
        if(response.isSuccess()){
            QueryDate filterDate = presenter.getFilterDate();
            // A twelve-month filter shows the fixed last-year text; any other span shows the
            // range, e.g. start "2023-01" and end "2023-06" gives "2023-01至2023-06期间".
            promptTv.setText(filterDate.getMonthMinus()==12?getContext().getString(R.string.txt_last_year_detail):filterDate.start+"至"+filterDate.end+"期间");
            // An empty or null body means "no data" only on page 1; on later pages it falls
            // through to `setItems`.
            if(page==1&&(response.body==null||response.body.isEmpty())){
                multipleStatusView.showEmpty();
                return;
            }
            // `setItems` replaces the adapter's list with this response's body rather than
            // appending to it.
            adapter.setItems(response.body);
            adapter.notifyDataSetChanged();
            multipleStatusView.showContent();
        }else if(page==1){
            multipleStatusView.showError(response.msg);
        }else{
            showTips(TipDialog.TYPE_FAIL,response.msg);
            page--;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_multistatus_promt_recycler;
    }
}
