/*
 * Shows the settings screen under a fixed toolbar title, with its content supplied by the set view
 * delegate and data binder.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.presenter.data.overt.SetDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.SetViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 设置模块
 */
@Route(path = "/public/set")
public class SetFragment extends ToolbarFragment<SetViewDelegate, SetDataBinder> {


    @Override
    protected Class<SetDataBinder> getDataBinderClass() {
        return SetDataBinder.class;
    }

    @Override
    protected Class<SetViewDelegate> getViewDelegateClass() {
        return SetViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        // A literal rather than a string resource, so it stays the same in every locale.
        return "设置";
    }
}
