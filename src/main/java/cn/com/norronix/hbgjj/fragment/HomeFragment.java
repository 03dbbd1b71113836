/*
 * Home tab screen. It hands ToolbarFragment the view delegate class and the data binder class to
 * pair up, shows no back action and asks for its menu to be inflated. List loading is passed
 * straight to the home data binder.
 */
package cn.com.norronix.hbgjj.fragment;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.HomeDataBinder;
import cn.com.norronix.hbgjj.presenter.view.HomeViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import me.drakeet.multitype.Items;

public class HomeFragment extends ToolbarFragment<HomeViewDelegate, HomeDataBinder> {

    @Override
    protected Class<HomeDataBinder> getDataBinderClass() {
        return HomeDataBinder.class;
    }

    @Override
    protected Class<HomeViewDelegate> getViewDelegateClass() {
        return HomeViewDelegate.class;
    }


    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public boolean usedInflateMenu() {
        return true;
    }

    /**
     * Entry point for loading the home list. It gives listFunction to the binder's load, and the
     * binder decides when and how that callback receives the Items.
     */
    public void load(ApiFunction<Items> listFunction) {
        getDataBinder().load(listFunction);
    }
}
