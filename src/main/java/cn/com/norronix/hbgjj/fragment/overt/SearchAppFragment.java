/*
 * Shows a search page titled from the app's search string and passes paged keyword searches from
 * its view to the data binder, whose results come back as multitype Items.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.overt.SearchAppDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.SearchAppViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.drakeet.multitype.Items;

/**
 * 搜索模块
 * 说明：这个是搜索模块  公共模块
 */
@Route(path = "/public/search")
public class SearchAppFragment extends ToolbarFragment<SearchAppViewDelegate, SearchAppDataBinder> {

    @Override
    protected String getTitle() {
        return getString(R.string.search);
    }

    @Override
    protected Class<SearchAppDataBinder> getDataBinderClass() {
        return SearchAppDataBinder.class;
    }

    @Override
    protected Class<SearchAppViewDelegate> getViewDelegateClass() {
        return SearchAppViewDelegate.class;
    }

    /**
     * Forwards keyword and page unchanged; the page numbering and result delivery depend on the
     * binder and arrive through apiFunction.
     */
    public void load(String keyword, int page, ApiFunction<Items> apiFunction) {
        getDataBinder().load(keyword,page, apiFunction);
    }
}
