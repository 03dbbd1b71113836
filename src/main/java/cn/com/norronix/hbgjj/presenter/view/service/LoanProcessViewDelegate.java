/*
 * Loads a loan's progress and shows it as a mixed list of filler rows, plain rows and progress
 * entries. initWidget registers a binder for each of these item classes, sets up the list with an
 * OrderProgressItemDecoration and asks the presenter to load, passing itself as the callback.
 * onResult then fills the adapter or switches the status view to a no-network or error state, and
 * the retry button repeats the same load.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.LoanProcessFragment;
import cn.com.norronix.hbgjj.model.Filler;
import cn.com.norronix.hbgjj.model.OrderProgress;
import cn.com.norronix.hbgjj.model.PureRow;
import cn.com.norronix.hbgjj.multitype.FillerViewBinder;
import cn.com.norronix.hbgjj.multitype.overt.PureRowViewBinder;
import cn.com.norronix.hbgjj.multitype.service.OrderProgressViewBinder;
import cn.com.norronix.hbgjj.util.decoration.OrderProgressItemDecoration;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MultipleStatusView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LoanProcessViewDelegate extends AbstractViewDelegate<LoanProcessFragment> implements ApiFunction<Items> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public LoanProcessViewDelegate(LoanProcessFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        multipleStatusView.setOnRetryClickListener(v->{
            presenter.load(this);
        });
        // Every item class in result.body needs a binder registered here, and these three are the
        // only ones.
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(PureRow.class, new PureRowViewBinder());
        adapter.register(OrderProgress.class, new OrderProgressViewBinder());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new OrderProgressItemDecoration(getContext()));
        // The retry listener is already in place before this first load starts.
        presenter.load(this);
    }

    @Override
    public void onResult(EPResponse<Items> result) {
        // A successful result is always shown as content, even an empty list, because no empty
        // state is checked here.
        if (result.isSuccess()) {
            multipleStatusView.showContent();
            // setItems replaces the whole list, and notifyDataSetChanged redraws every row.
            adapter.setItems(result.body);
            adapter.notifyDataSetChanged();
        }else {
            if (result.isNetError()) {
                multipleStatusView.showNoNetwork();
            }else {
                multipleStatusView.showError(result.msg);
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_multistatus_recycler;
    }




}
