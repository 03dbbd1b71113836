/*
 * Detail screen for a single feedback message, reached through /public/feedbackDetail. initData
 * reads the message code from the fragment arguments. After that, load fetches the message and
 * evaluate submits a rating text, and both send that stored code to FeedbackDetailDataBinder.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.FeedBack;
import cn.com.norronix.hbgjj.presenter.data.overt.FeedbackDetailDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.FeedbackDetailViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/feedbackDetail")
public class FeedbackDetailFragment extends ToolbarFragment<FeedbackDetailViewDelegate, FeedbackDetailDataBinder> {

    /**
     * Message code taken from the arguments in initData. load and evaluate send it as it is, so
     * initData must run before either call, or they send null.
     */
    String code;

    @Override
    protected String getTitle() {
        return "留言详细";
    }

    @Override
    protected Class<FeedbackDetailDataBinder> getDataBinderClass() {
        return FeedbackDetailDataBinder.class;
    }

    @Override
    protected Class<FeedbackDetailViewDelegate> getViewDelegateClass() {
        return FeedbackDetailViewDelegate.class;
    }

    @Override
    public void initData() {
        // Reads the "code" argument. getArguments() has to be non-null here, so the screen must be
        // opened with an arguments bundle.
        code = getArguments().getString("code");
    }

    public void load(ApiFunction<FeedBack> functionSubscriber) {
        getDataBinder().load(code, functionSubscriber);
    }

    public void evaluate(String content, ApiFunction<String> functionSubscriber) {
        getDataBinder().evaluate(code, content, functionSubscriber);
    }

}
