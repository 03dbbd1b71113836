/*
 * Builds the home screen as one grid list of mixed items. initWidget registers a view binder for
 * each item class, sets a four-column grid whose span sizes depend on item type, hooks retry and
 * pull-to-refresh to loadData, and starts the first load. loadData asks the HomeFragment presenter
 * to load and passes this delegate as the callback. onResult then replaces the list or switches
 * the status view to no-network or error. Taps on banners, notices and menus navigate through
 * ARouter only when the item carries a non-empty address.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.HomeFragment;
import cn.com.norronix.hbgjj.model.Banners;
import cn.com.norronix.hbgjj.model.Filler;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.model.Notices;
import cn.com.norronix.hbgjj.model.Title;
import cn.com.norronix.hbgjj.multitype.BannersViewBinder;
import cn.com.norronix.hbgjj.multitype.FillerViewBinder;
import cn.com.norronix.hbgjj.multitype.MenuViewBinder;
import cn.com.norronix.hbgjj.multitype.NoticeViewBinder;
import cn.com.norronix.hbgjj.multitype.PromptViewBinder;
import cn.com.norronix.hbgjj.multitype.RecommendViewBinder;
import cn.com.norronix.hbgjj.multitype.TitleViewBinder;
import cn.com.norronix.hbgjj.util.decoration.MenuItemDecoration;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HomeViewDelegate extends AbstractViewDelegate<HomeFragment> implements ApiFunction<Items> {
    /**
     * Column count of the grid; any item returning this span fills a whole row.
     */
    private static final int SPAN_COUNT = 4;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public HomeViewDelegate(HomeFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        // Banner taps are ignored when the model is null or its uri is empty.
        adapter.register(Banners.class, new BannersViewBinder(m -> {
            if (null != m && !TextUtils.isEmpty(m.uri)) {
                ARouter.getInstance()
                        .build(RouterUtil.getUri(m.uri))
                        .navigation(ActivitiesManager.getInstance().currentActivity());
            }
        }));
        adapter.register(Filler.class, new FillerViewBinder());
        adapter.register(Title.class, new TitleViewBinder());
        // Plain String items in the list are rendered as prompts.
        adapter.register(String.class, new PromptViewBinder());
        // The notice detail string is parsed directly as a URI, unlike banners and menus, which go
        // through RouterUtil.getUri.
        adapter.register(Notices.class, new NoticeViewBinder(n -> {
            if (!TextUtils.isEmpty(n.getNewsDetail())) {
                ARouter.getInstance()
                        .build(Uri.parse(n.getNewsDetail()))
                        .navigation(ActivitiesManager.getInstance().currentActivity());
            }
        }));
        // One Menu class maps to two binders: type 3 uses MenuViewBinder and any other type uses
        // RecommendViewBinder. Both send taps to handleMenu.
        adapter.register(Menu.class)
                .to(new MenuViewBinder(this::handleMenu),
                        new RecommendViewBinder(this::handleMenu))
                .withClassLinker((index, menu) -> menu.type() == 3
                        ? MenuViewBinder.class
                        : RecommendViewBinder.class);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Type-3 menus take 1 of the 4 columns, so four fit in a row; other menus take 2, so two
        // fit; all other items fill the row. Example: [Banners, four type-3 menus, two type-1
        // menus] lays out as a banner row, a row of four menus, then a row of two recommendations.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter's current items by position, so it always follows whatever
                // list onResult last set.
                Object obj = adapter.getItems().get(position);
                if (obj instanceof Menu) {
                    if (((Menu) obj).type() == 3) {
                        return 1;
                    }
                    return 2;
                }
                return SPAN_COUNT;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MenuItemDecoration());
        recyclerView.setAdapter(adapter);
        multipleStatusView.setOnRetryClickListener(v -> loadData());
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(() -> loadData());
        // The first load starts as soon as the widgets are set up.
        loadData();
    }

    @OnClick(R.id.searchTv)
    void onSearchClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/search"))
                .navigation(getContext());
    }

    public void loadData() {
        // On a swipe refresh the refresh indicator already shows progress, so the full loading
        // view is skipped to keep the list visible.
        if (!refreshLayout.isRefreshing()) {
            multipleStatusView.showLoading();
        }
        presenter.load(this);
    }

    void handleMenu(Menu menu) {
        // Menus with an empty uri do nothing. The menu title travels to the target as the
        // "urlTitle" extra.
        if (!TextUtils.isEmpty(menu.uri)) {
            ARouter.getInstance()
                    .build(RouterUtil.getUri(menu.uri))
                    .withString("urlTitle", menu.title)
                    .navigation(getContext());
        }
    }

    @Override
    public void onResult(EPResponse<Items> r) {
        // Stops the refresh indicator on both success and failure.
        refreshLayout.setRefreshing(false);
        if (r.isSuccess()) {
            // The whole list is replaced, so a full data-set change is signalled rather than
            // item-level updates.
            adapter.setItems(r.body);
            adapter.notifyDataSetChanged();
            multipleStatusView.showContent();
        } else {
            // Network failures get the no-network view with its retry; any other failure shows the
            // response message.
            if (r.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(r.msg);
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_home;
    }
}
