/*
 * Shows the user's loans in a list and lets one be picked, either by tapping a row or by checking
 * rows and pressing the submit button. initWidget uses the presenter's uri and current to decide
 * whether picking is on, sets up the list, and starts the load, whose result comes back through
 * onResult. The row tap handler and onNextStepClick route the chosen loan the same way: to
 * presenter.uri if it is set, else to the repayment plan when current is "1", else back to the
 * caller as an activity result when current is "-1". The set field is shared with the row binder
 * and holds the checked loans.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.LoanHistoryFragment;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.multitype.service.LoanInfoViewBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class LoanHistoryViewDelegate extends AbstractViewDelegate<LoanHistoryFragment> implements ApiFunction<List<LoanInfo>>{

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submitBtn)
    View submitBtn;

    MultiTypeAdapter adapter = new MultiTypeAdapter();

    /**
     * Checked loans; it is handed to LoanInfoViewBinder only when selection is on, and
     * onNextStepClick reads its first element.
     */
    public HashSet<LoanInfo> set = new HashSet<>();

    /**
     * True when a route target exists; it decides whether the binder gets the set and whether the
     * submit button is shown.
     */
    boolean selItem;

    public LoanHistoryViewDelegate(LoanHistoryFragment presenter) {
        super(presenter);
    }


    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Example: with uri empty and current "1" this is true; with uri empty and current "0" it
        // is false, so the binder gets null and onResult hides the submit button.
        selItem = !TextUtils.isEmpty(presenter.uri) || "1".equals(presenter.current) || "-1".equals(presenter.current);
        adapter.register(LoanInfo.class, new LoanInfoViewBinder(selItem ? set : null, loanInfo->{
            // A non-empty uri takes precedence, so current is only looked at when uri is empty.
            if (!TextUtils.isEmpty(presenter.uri)) {
                ARouter.getInstance()
                        .build(RouterUtil.getUri(presenter.uri))
                        .withString("id", loanInfo.stateid)
                        .withString("dkzt", loanInfo.dkzt)
                        .navigation(getContext());
            } else {
                if ("1".equals(presenter.current)) {
                    ARouter.getInstance()
                            .build(RouterUtil.getUri("/service/repay/plan"))
                            .withString("id", loanInfo.stateid)
                            .navigation(getContext());
                }else if ("-1".equals(presenter.current)) {
                    Intent intent = new Intent();
                    intent.putExtra("id",loanInfo.stateid);
                    intent.putExtra("value",loanInfo.jkhtbh);
                    // getContext() serves as the hosting Activity here; the id and value extras go
                    // to the screen that asked for a result, and presenter.onBackPressed then
                    // leaves this screen.
                    getContext().setResult(Activity.RESULT_OK, intent);
                    presenter.onBackPressed();
                }
            }
        }));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // 12dp is converted to pixels once, when the decoration is created.
            int padding = SizeUtils.dp2px(12);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padding;
                outRect.right = padding;
                // Only left, right and top are set, so the gap between two rows is one top offset
                // and the last row gets no bottom offset.
                outRect.top = padding;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // this here and this::onResult in the retry listener hand the same callback to the
        // presenter.
        presenter.load(this);
        multipleStatusView.setOnRetryClickListener(v -> {
            presenter.load(this::onResult);
        });
    }

    @Override
    public void onResult(EPResponse<List<LoanInfo>> result) {
        if (result.isSuccess()) {
            // A null body and an empty list are treated alike, and in this branch the submit
            // button's visibility is left as it was.
            if (result.body == null || result.body.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
                adapter.setItems(result.body);
                adapter.notifyDataSetChanged();
                // The button appears only once rows exist and selection is on.
                submitBtn.setVisibility(selItem ? View.VISIBLE : View.GONE);
            }
        } else {
            if (result.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(result.msg);
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_loan_history;
    }



    @OnClick(R.id.submitBtn)
    void onNextStepClick() {
        // set starts out non-null, but it is public, so null is checked as well.
        if (set == null || set.isEmpty()) {
            showTips(TipDialog.TYPE_INFO, "请选择你要操作的贷款");
        }else {
            // Only one loan is used. HashSet iteration order is unspecified, so when several loans
            // are checked, which one is taken is not fixed.
            LoanInfo loanInfo = set.iterator().next();
            if (!TextUtils.isEmpty(presenter.uri)) {
                ARouter.getInstance()
                        .build(RouterUtil.getUri(presenter.uri))
                        .withString("id", loanInfo.stateid)
                        .withString("dkzt", loanInfo.dkzt)
                        .navigation(getContext());
            } else {
                if ("1".equals(presenter.current)) {
                    ARouter.getInstance()
                            .build(RouterUtil.getUri("/service/repay/plan"))
                            .withString("id", loanInfo.stateid)
                            .navigation(getContext());
                }else if ("-1".equals(presenter.current)) {
                    Intent intent = new Intent();
                    intent.putExtra("id",loanInfo.stateid);
                    intent.putExtra("value",loanInfo.jkhtbh);
                    getContext().setResult(Activity.RESULT_OK, intent);
                    presenter.onBackPressed();
                }
            }
        }
    }

}
