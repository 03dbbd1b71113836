/*
 * Shows the signed-in user's housing-fund account details. On setup it asks the presenter to load
 * the account, passing itself as the callback. `onResult` then fills each labelled row or switches
 * the status container to a no-network or error state. Tapping the balance row opens the
 * account-detail route.
 */
package cn.com.norronix.hbgjj.presenter.view.user;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.user.AccountFragment;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Implements `ApiFunction<Account>` so it can pass itself straight to `presenter.load` as the
 * result handler.
 */
public class AccountViewDelegate extends AbstractViewDelegate<AccountFragment> implements ApiFunction<Account> {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.nameCtv)
    PureRowTextView nameCtv;
    @BindView(R.id.accountCtv)
    PureRowTextView accountCtv;
    @BindView(R.id.statusCtv)
    PureRowTextView statusCtv;
    @BindView(R.id.companyNumCtv)
    PureRowTextView companyNumCtv;
    @BindView(R.id.companyNameCtv)
    PureRowTextView companyNameCtv;
    @BindView(R.id.balanceCtv)
    PureRowTextView balanceCtv;
    @BindView(R.id.dwyjcCtv)
    PureRowTextView dwyjcCtv;
    @BindView(R.id.gryjcCtv)
    PureRowTextView gryjcCtv;
    @BindView(R.id.jcjsCtv)
    PureRowTextView jcjsCtv;
    @BindView(R.id.lmkCtv)
    PureRowTextView lmkCtv;
    @BindView(R.id.jznyCtv)
    PureRowTextView jznyCtv;
    @BindView(R.id.grjcblCtv)
    PureRowTextView grjcblCtv;
    @BindView(R.id.dwjcblCtv)
    PureRowTextView dwjcblCtv;
    @BindView(R.id.yjyeCtv)
    PureRowTextView yjyeCtv;

    public AccountViewDelegate(AccountFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // Retry repeats the same load with this object as the callback.
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this));
        presenter.load(this);
    }

    @OnClick(R.id.balanceCtv)
    void onBalanceClick() {
        // The route string is resolved through `RouterUtil.getUri` before `ARouter` navigates with
        // this delegate's context.
        ARouter.getInstance().build(RouterUtil.getUri("/user/accountDetail")).navigation(getContext());
    }

    @Override
    public void onResult(EPResponse<Account> response) {
        if (response.isSuccess()) {
            // Content is shown before the rows are filled, so all rows appear together once this
            // method returns.
            multipleStatusView.showContent();
            Account account = response.body;
            User.get();
            // On this row the label slot (`setPureText`) takes the person's name and the value
            // slot takes `getZjhm()`.
            nameCtv.setPureText(account.xingming);
            nameCtv.setText(account.getZjhm());
            accountCtv.setText(account.grzh);
            statusCtv.setText(account.getGrzhztCn());
            companyNumCtv.setText(account.dwzh);
            companyNameCtv.setText(account.dwmc);
            // Money values go through `moneyStr` and then get the "元" suffix appended.
            balanceCtv.setText(ValidateUtils.moneyStr(account.grzhye) + "元");
            // These two rows have their labels set here in code, alongside their amounts.
            dwyjcCtv.setPureText("单位月缴存额");
            dwyjcCtv.setText(ValidateUtils.moneyStr(account.dwyjce) + "元");
            gryjcCtv.setPureText("个人月缴存额");
            gryjcCtv.setText(ValidateUtils.moneyStr(account.gryjce) + "元");
            jcjsCtv.setText(ValidateUtils.moneyStr(account.grjcjs) + "元");
            // Contribution ratios are shown as stored, with only "%" appended.
            grjcblCtv.setText(account.grjcbl + "%");
            dwjcblCtv.setText(account.dwjcbl + "%");
            yjyeCtv.setText(ValidateUtils.moneyStr(account.getYcce())+"元");
            jznyCtv.setText(account.grjzny);
        } else if(response.isNetError()){
            multipleStatusView.showNoNetwork();
        }else {
            multipleStatusView.showError(response.msg);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_account;
    }
}
