/*
 * Fallback page for routes that cannot be resolved, registered under /base/notFound. It receives
 * an optional title through router injection and shows it in its view delegate, falling back to a
 * library "not found" label.
 */
package cn.com.norronix.tools.fragment;

import android.text.TextUtils;

import cn.com.norronix.api.R;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.tools.presenter.view.NotFoundViewDelegate;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/base/notFound")
public class NotFoundFragment extends ToolbarFragment<NotFoundViewDelegate, AbstractDataBinder> {

    @Autowired
    String title;

    @Override
    protected Class<NotFoundViewDelegate> getViewDelegateClass() {
        return NotFoundViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        // An injected title is kept unless it is empty. Otherwise the "title" argument is tried,
        // and the resource label is used when that key is absent.
        if (TextUtils.isEmpty(title) && getArguments() != null) {
            title = getArguments().getString("title", getString(R.string.ep_library_label_not_found));
        } else if (TextUtils.isEmpty(title)) {
            title = getString(R.string.ep_library_label_not_found);
        }
        return title;
    }

    @Override
    public void initData() {
        // Injection must run before getTitle, so the title field already holds the routed argument
        // when it is checked.
        ARouter.getInstance().inject(this);
        getViewDelegate().setContent(getTitle());
    }

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }
}
