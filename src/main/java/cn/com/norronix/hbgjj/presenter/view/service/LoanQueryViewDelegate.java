/*
 * Shows one loan's details as a column of labelled rows. initWidget starts the load through the
 * presenter. On success, onResult writes the loan fields, plus the name and masked ID from
 * User.get(), into the rows and keeps the loan's stateid. Tapping the balance row opens the loan
 * detail screen for that stateid. On failure the status view shows a no-network or error page, and
 * its retry button reloads.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.service.LoanQueryFragment;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoanQueryViewDelegate extends AbstractViewDelegate<LoanQueryFragment> implements ApiFunction<LoanInfo> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.nameCtv)
    PureRowTextView nameCtv;
    @BindView(R.id.htbhCtv)
    PureRowTextView htbhCtv;
    @BindView(R.id.dkztCtv)
    PureRowTextView dkztCtv;
    @BindView(R.id.hkfsCtv)
    PureRowTextView hkfsCtv;
    @BindView(R.id.dkjeCtv)
    PureRowTextView dkjeCtv;
    @BindView(R.id.dkqsCtv)
    PureRowTextView dkqsCtv;
    @BindView(R.id.dkllCtv)
    PureRowTextView dkllCtv;
    @BindView(R.id.fkrqCtv)
    PureRowTextView fkrqCtv;
    @BindView(R.id.dqrqCtv)
    PureRowTextView dqrqCtv;
    @BindView(R.id.balanceCtv)
    PureRowTextView balanceCtv;
    @BindView(R.id.qhkeCtv)
    PureRowTextView qhkeCtv;
    @BindView(R.id.ydhkrCtv)
    PureRowTextView ydhkrCtv;
    @BindView(R.id.hkyhkCtv)
    PureRowTextView hkyhkCtv;

    /**
     * stateid of the last loaded loan; it stays null until a successful result arrives.
     */
    String mId;

    public LoanQueryViewDelegate(LoanQueryFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        multipleStatusView.setOnRetryClickListener(v->{
            presenter.load(this);
        });
        presenter.load(this);
    }

    @Override
    public void onResult(EPResponse<LoanInfo> result) {
        if (result.isSuccess()) {
            multipleStatusView.showContent();
            LoanInfo loanInfo = result.body;
            // The name row takes its values from User.get(), not from the loan.
            User user = User.get();
            // Saved so that onBalanceClick can route without the response.
            mId = loanInfo.stateid;
            nameCtv.setPureText(user.getRealName());
            nameCtv.setText(user.getEncrypIdCard());
            htbhCtv.setText(loanInfo.jkhtbh);
            dkztCtv.setText(loanInfo.getDkzt());
            hkfsCtv.setText(loanInfo.getDkhkfs().name);
            // Money amounts go through ValidateUtils.moneyStr and get a unit suffix. Counts, rates
            // and the day get their own suffixes; for example, dkqs 240 shows as "240期" and dkll
            // 3.25 as "3.25%".
            dkjeCtv.setText(ValidateUtils.moneyStr(loanInfo.htdkje)+"元");
            dkqsCtv.setText(loanInfo.dkqs+"期");
            dkllCtv.setText(loanInfo.dkll+"%");
            fkrqCtv.setText(loanInfo.ydfkrq);
            dqrqCtv.setText(loanInfo.yddqrq);
            balanceCtv.setText(ValidateUtils.moneyStr(loanInfo.dkye)+"元");
            qhkeCtv.setText(ValidateUtils.moneyStr(loanInfo.yhke)+"元");
            ydhkrCtv.setText(loanInfo.ydhkr+"日");
            hkyhkCtv.setText(loanInfo.getEncryptHkzh());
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
        return R.layout.frag_loan_query;
    }


    @OnClick(R.id.balanceCtv)
    public void onBalanceClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/service/loanDetail"))
                .withString("stateid", mId)
                .navigation(getContext());
    }

}
