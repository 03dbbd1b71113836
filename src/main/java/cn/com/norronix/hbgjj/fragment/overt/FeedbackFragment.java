/*
 * Screen listing the user's feedback messages, reached through /public/feedback and titled from a
 * string resource. It exposes loading the list and looking up one message by code, and both are
 * forwarded to FeedbackDataBinder.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.FeedBack;
import cn.com.norronix.hbgjj.presenter.data.overt.FeedbackDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.FeedbackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/public/feedback")
public class FeedbackFragment extends ToolbarFragment<FeedbackViewDelegate, FeedbackDataBinder> {

    @Override
    protected String getTitle() {
        return getString(R.string.txt_me_feedback);
    }

    @Override
    protected Class<FeedbackDataBinder> getDataBinderClass() {
        return FeedbackDataBinder.class;
    }

    @Override
    protected Class<FeedbackViewDelegate> getViewDelegateClass() {
        return FeedbackViewDelegate.class;
    }

    /**
     * Gives the callback to the binder, and the List of FeedBack arrives through it.
     */
    public void load(ApiFunction<List<FeedBack>> functionSubscriber) {
        getDataBinder().load(functionSubscriber);
    }

    /**
     * Looks up one message by its code. The binder returns the match through functionSubscriber.
     */
    public void find(String code, ApiFunction<FeedBack> functionSubscriber) {
        getDataBinder().find(code, functionSubscriber);
    }
}
