/*
 * Routed result page with a message and one button, inflating its own layout while returning null
 * for both the delegate and binder classes. Arguments give the title, message and loginOut flag.
 * The button and the back key share one path: with loginOut set, it logs the user out and leaves
 * only after the tip is clicked.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/operatResult")
public class OperatResultFragment extends ToolbarFragment<AbstractViewDelegate, AbstractDataBinder> {
    @BindView(R.id.promptTv)
    TextView promptTv;
    boolean loginOut;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_operat_result, container, false);
        ButterKnife.bind(this, root);
        String title = getArguments().getString("title");
        loginOut = getArguments().getBoolean("loginOut", false);
        String msg = getArguments().getString("msg");
        // An empty or missing msg keeps the layout's text, and an empty or missing title falls
        // back to the default.
        if (!TextUtils.isEmpty(msg)) {
            promptTv.setText(msg);
        }
        initToolbarView(root, TextUtils.isEmpty(title) ? "提交成功" : title);
        return root;
    }

    @OnClick(R.id.submitBtn)
    public void onSubmitClick() {
        onBackPressed();
    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }

    @Override
    protected Class getViewDelegateClass() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true keeps the page open until the tip is clicked. The lambda then calls the
        // base handler directly, because calling onBackPressed again would log out once more and
        // repeat the tip.
        if (loginOut) {
            User.get().loginOut();
            showTips(TipDialog.TYPE_SUCCESS, "您当前账户将被销户，谢谢您的使用", v -> {
                OperatResultFragment.super.onBackPressed();
            });
            return true;
        }
        return super.onBackPressed();
    }
}
