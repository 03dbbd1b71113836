/*
 * Shows a list of BaseValue items in a RecyclerView inside a MultipleStatusView and reports taps
 * on an item to a listener set from outside. initWidget registers the item binder, attaches the
 * adapter and asks the presenter to load. The loaded response comes back to handleResult, which
 * picks empty, content, no-network or error. The status view's retry button runs the same load
 * into the same handler.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.support.v4.util.Consumer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.multitype.overt.BaseValueViewBinder;
import cn.com.norronix.hbgjj.presenter.ILoadPresenter;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MultipleStatusView;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class BaseValueViewDelegate extends AbstractViewDelegate<ILoadPresenter<List<BaseValue>>> {
    /**
     * Read when a tap happens rather than when the binder is registered, so setOnItemClickListener
     * works before or after initWidget; while it is null, taps are ignored.
     */
    Consumer<BaseValue> itemClickListener;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public BaseValueViewDelegate(ILoadPresenter<List<BaseValue>> delegateProvider) {
        super(delegateProvider);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        adapter.register(BaseValue.class, new BaseValueViewBinder(item -> {
            if (itemClickListener != null) {
                itemClickListener.accept(item);
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so a result delivered at once still
        // has a list to fill.
        presenter.load(this::handleResult);
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this::handleResult));
    }

    public void setOnItemClickListener(Consumer<BaseValue> consumer) {
        itemClickListener = consumer;
    }

    public void handleResult(EPResponse<List<BaseValue>> response) {
        if (response.isSuccess()) {
            // A successful response with a null or empty list shows the empty state and leaves any
            // earlier adapter items in place.
            if (response.body == null || response.body.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                // The whole list is swapped, so a full notifyDataSetChanged refresh follows
                // instead of item-level updates.
                adapter.setItems(response.body);
                adapter.notifyDataSetChanged();
                multipleStatusView.showContent();
            }
        } else if (response.isNetError()) {
            multipleStatusView.showNoNetwork();
        } else {
            multipleStatusView.showError(response.msg);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.ep_library_ui_multistatus_recycler;
    }
}
