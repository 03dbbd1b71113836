/*
 * Screen of common questions, reached through /public/commonQuest. It builds its own view from a
 * layout instead of using a view delegate or a data binder. Each of its two text links opens a
 * fixed web page: the address is turned into a router URI, and ARouter then navigates to it from
 * the host activity.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/public/commonQuest")
public class CommonQuestFragment extends ToolbarFragment<AbstractViewDelegate, AbstractDataBinder> {


    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_common_quest, container, false);
        initToolbarView(view, "常见问题咨询");
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * RouterUtil.getUri converts the web address into a Uri for ARouter. Navigation runs from
     * getBaseActivity(), so it needs the fragment to be attached.
     */
    @OnClick(R.id.gjjjcTv)
    void onJcClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("http://www.provident-fund.example/col/1606117764762/index.html"))
                .navigation(getBaseActivity());
    }

    @OnClick(R.id.gjjtqTv)
    void onTqClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("http://www.provident-fund.example/col/1606207554517/index.html"))
                .navigation(getBaseActivity());
    }


    /**
     * Both class hooks return null because onCreateView builds the whole view, so the base class
     * has no delegate or binder to pair.
     */
    @Override
    protected Class getViewDelegateClass() {
        return null;
    }

    @Override
    protected Class getDataBinderClass() {
        return null;
    }


}
