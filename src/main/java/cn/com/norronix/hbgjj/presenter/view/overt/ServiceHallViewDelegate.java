/*
 * Shows the service halls as a paged list that loads its first page as soon as the widgets are set
 * up; load-more asks for the current page, and retry starts again from page 1. Each answer goes
 * through PagedResult, which draws it and returns the next page number to keep in page.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.ServiceHallFragment;
import cn.com.norronix.hbgjj.model.ServiceHall;
import cn.com.norronix.hbgjj.multitype.overt.ServiceHallViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MoreRecyclerView;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Paged list of the service halls; a hall's title shows or hides its address, telephone and
 * hours.
 */
public class ServiceHallViewDelegate extends AbstractViewDelegate<ServiceHallFragment> {

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.moreRv)
    MoreRecyclerView moreRv;

    /**
     * Moved on by each successful answer except an empty first page, and reset only by retry.
     */
    int page = 1;

    public ServiceHallViewDelegate(ServiceHallFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The hall rows report their messages through this delegate's info tip.
        adapter.register(ServiceHall.class, new ServiceHallViewBinder(msg -> showTips(TipDialog.TYPE_INFO, msg)));
        moreRv.setAdapter(adapter, 20);
        moreRv.setOnLoadMoreListener(() -> presenter.load(page, this::onItemsResult));
        multipleStatusView.setOnRetryClickListener(retryView -> presenter.load(page = 1, this::onItemsResult));
        // Nothing else triggers the first load, unlike the search lists, so it is requested here.
        presenter.load(page, this::onItemsResult);
    }

    void onItemsResult(EPResponse<List<ServiceHall>> response) {
        // Example: an empty first page shows the empty state and keeps page at 1; a failed first
        // page shows the no-network or error state, from which retry reloads page 1.
        page = PagedResult.show(page, response, multipleStatusView, moreRv, msg -> showTips(TipDialog.TYPE_INFO, msg));
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_more;
    }
}
