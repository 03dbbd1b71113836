/*
 * Drives the feedback screen. For a logged-in user it sets up a list of feedback entries and asks
 * the presenter to load them; a guest sees the empty state straight away and no request is sent.
 * Loaded results come back through onListResult, which fills the adapter and switches the
 * MultipleStatusView between its content, empty, no-network and error states. Tapping a list row
 * and querying a typed number both open the feedback detail route with a "code" extra, and the add
 * button opens the add-feedback route. The three view fields are assigned by
 * FeedbackViewDelegate_ViewBinding.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.FeedbackFragment;
import cn.com.norronix.hbgjj.model.FeedBack;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.multitype.overt.FeedbackViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class FeedbackViewDelegate extends AbstractViewDelegate<FeedbackFragment> {

    /**
     * Shared by the list set up in initWidget and by onListResult. Only FeedBack items are
     * registered, and only when the user is logged in.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.searchEt)
    EditText searchEt;

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    public FeedbackViewDelegate(FeedbackFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // The login check runs twice: the first check sets up the list or shows the empty state,
        // and the second starts the load.
        if (User.get().isLoggedIn()) {
            // A row tap passes that entry's messageNo as the "code" extra of the detail route.
            adapter.register(FeedBack.class, new FeedbackViewBinder(feedBack ->
                    ARouter.getInstance()
                            .build(RouterUtil.getUri("/public/feedbackDetail"))
                            .withString("code", feedBack.messageNo)
                            .navigation(getContext()))
            );
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Leaves a 2-pixel gap below each row. The value is in raw pixels, not dp, so
                    // it does not scale with screen density.
                    outRect.bottom = 2;
                }
            });
        } else {
            multipleStatusView.showEmpty();
        }
        if (User.get().isLoggedIn()) {
            presenter.load(this::onListResult);
        }

    }

    @OnClick(R.id.queryTv)
    void onQueryClick() {
        String no = searchEt.getText().toString();
        // An empty field shows a prompt and sends no request. Whitespace-only input is not empty,
        // so it goes through to the presenter.
        if (TextUtils.isEmpty(no)) {
            showTips(TipDialog.TYPE_INFO, "请输入完整的受理号查询");
        } else {
            // Navigation happens only after the presenter reports success. The typed text, not a
            // field from the response, becomes the "code" extra.
            presenter.find(no, response -> {
                if (response.isSuccess()) {
                    ARouter.getInstance()
                            .build(RouterUtil.getUri("/public/feedbackDetail"))
                            .withString("code", no)
                            .navigation(getContext());
                } else {
                    showTips(TipDialog.TYPE_INFO, response.msg);
                }
            });
        }
    }

    @OnClick(R.id.addBtn)
    void onAddClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/addFeedback"))
                .navigation(getContext());
    }

    /**
     * A successful response with a null or empty body shows the empty state and does not call
     * setItems, so the adapter keeps any items it already held. A failure shows the no-network
     * view for network errors and the response message for all other errors.
     */
    void onListResult(EPResponse<List<FeedBack>> response) {
        if (response.isSuccess()) {
            if (response.body != null && !response.body.isEmpty()) {
                adapter.setItems(response.body);
                adapter.notifyDataSetChanged();
                multipleStatusView.showContent();
            } else {
                multipleStatusView.showEmpty();
            }
        } else {
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.msg);
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_feedback;
    }

}
