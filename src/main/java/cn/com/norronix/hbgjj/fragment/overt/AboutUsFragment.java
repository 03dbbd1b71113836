/*
 * Static "about us" screen, reachable through the router path /public/aboutUs. It supplies only a
 * view delegate and a title, and has no data layer.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.presenter.view.overt.AboutUsViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/aboutUs")
public class AboutUsFragment extends ToolbarFragment<AboutUsViewDelegate, AbstractDataBinder> {

    @Override
    protected Class<AboutUsViewDelegate> getViewDelegateClass() {
        return AboutUsViewDelegate.class;
    }

    /**
     * Returns null because this screen has no data binder, so the base class is given no binder
     * class to create.
     */
    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    protected String getTitle() {
        return "关于我们";
    }

}
