/*
 * Shows the items loaded by an ILoadPresenter of Items as a two-column grid of titles, fillers and
 * menu entries. initWidget registers one binder per item type, sets a span lookup that reads the
 * adapter's current items, attaches the adapter, and then starts the load. The result comes back
 * to onResult. An empty result shows a tip that sends the user back instead of an empty grid, and
 * a tapped menu with a uri is opened through ARouter.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Filler;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.hbgjj.multitype.FillerViewBinder;
import cn.com.norronix.hbgjj.multitype.RecommendViewBinder;
import cn.com.norronix.hbgjj.multitype.TitleViewBinder;
import cn.com.norronix.hbgjj.presenter.ILoadPresenter;
import cn.com.norronix.hbgjj.util.decoration.MenuItemDecoration;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ServiceViewDelegate extends AbstractViewDelegate<ILoadPresenter<Items>> {
    private static final int SPAN_COUNT = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public ServiceViewDelegate(ILoadPresenter<Items> presenter) {
        super(presenter);
    }


    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Each class that can appear in the loaded Items needs a binder registered here before the
        // list is shown.
        adapter.register(Title.class, new TitleViewBinder());
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(Menu.class, new RecommendViewBinder(menu -> handleMenu(menu)));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Only Menu items are half width. A Title followed by four Menu items lays out as one
        // full-width row and then two rows of two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                Object object = adapter.getItems().get(i);
                return object instanceof Menu ? 1 : 2;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MenuItemDecoration());
        recyclerView.setAdapter(adapter);
        presenter.load(this::onResult);
    }

    private void handleMenu(Menu menu) {
        if (!TextUtils.isEmpty(menu.uri))
            ARouter.getInstance().build(RouterUtil.getUri(menu.uri)).navigation(getContext());
    }

    /**
     * A null body and an empty list are handled alike: the adapter keeps its old items, and the
     * tip's click callback calls presenter.onBackPressed.
     */
    public void onResult(EPResponse<Items> response) {
        if (response.body == null || response.body.isEmpty())
            showTips(TipDialog.TYPE_INFO, "暂未开放", v -> presenter.onBackPressed());
        else {
            adapter.setItems(response.body);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_recycler;
    }
}
