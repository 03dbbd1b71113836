/*
 * Shows a two-column grid of menu entries loaded through the NewsFragment presenter. initWidget
 * registers the binder for Menu items, sets a grid whose span lookup reads the adapter's current
 * items, and attaches the adapter. Only then does it ask the presenter to load. The result arrives
 * in onResult, which replaces the whole list. Tapping an entry with a non-empty uri opens it
 * through ARouter.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.NewsFragment;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.multitype.RecommendViewBinder;
import cn.com.norronix.hbgjj.util.decoration.MenuItemDecoration;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewsViewDelegate extends AbstractViewDelegate<NewsFragment> {
    private static final int SPAN_COUNT = 2;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public NewsViewDelegate(NewsFragment presenter) {
        super(presenter);
    }


    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        adapter.register(Menu.class, new RecommendViewBinder(menu -> handleMenu(menu)));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Menu items take one of the two columns and any other item takes the full row. For items
        // Menu, Menu, Menu, the first two share a row and the third starts a new row alone.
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

    /**
     * TextUtils.isEmpty treats null and "" alike, so tapping a menu without a uri does nothing.
     */
    private void handleMenu(Menu menu) {
        if (!TextUtils.isEmpty(menu.uri))
            ARouter.getInstance().build(RouterUtil.getUri(menu.uri)).navigation(getContext());
    }

    /**
     * The list is replaced rather than appended to, and every row is redrawn.
     */
    public void onResult(EPResponse<Items> response) {
        adapter.setItems(response.body);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_recycler;
    }
}
