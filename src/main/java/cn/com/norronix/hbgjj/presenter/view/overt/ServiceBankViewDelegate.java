/*
 * Shows the partner banks the presenter loads as a two-column grid of Menu items, loading once
 * when the widgets are set up. A successful answer replaces the whole list; a failure, or a
 * success with no body, only shows a failure tip and leaves the grid as it was. Tapping a bank
 * routes to its uri through RouterUtil and ARouter.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.ServiceBankFragment;
import cn.com.norronix.hbgjj.model.Menu;
import cn.com.norronix.hbgjj.multitype.RecommendViewBinder;
import cn.com.norronix.hbgjj.util.decoration.MenuItemDecoration;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The fund's partner banks, two to a row; a bank with a page opens it.
 */
public class ServiceBankViewDelegate extends AbstractViewDelegate<ServiceBankFragment> {
    private static final int SPAN_COUNT = 2;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    public ServiceBankViewDelegate(ServiceBankFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // A bank whose uri is null or empty is still shown but does nothing when tapped.
        adapter.register(Menu.class, new RecommendViewBinder(menu -> {
            if (!TextUtils.isEmpty(menu.uri))
                ARouter.getInstance().build(RouterUtil.getUri(menu.uri)).navigation(getContext());
        }));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        recyclerView.addItemDecoration(new MenuItemDecoration());
        recyclerView.setAdapter(adapter);
        // This is the only load this delegate makes.
        presenter.load(this::onResult);
    }

    void onResult(EPResponse<Items> response) {
        // A success with a null body is handled like a failure and shows response.msg in a failure
        // tip.
        if (response.isSuccess() && response.body != null) {
            adapter.setItems(response.body);
            // The whole data set is redrawn, since setItems swapped in a new list.
            adapter.notifyDataSetChanged();
        } else {
            showTips(TipDialog.TYPE_FAIL, response.msg);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_toolbar_recycler;
    }
}
