/*
 * Feedback entry screen, reached through /public/addFeedback and titled from a string resource. It
 * serves as a facade for its view delegate. The fragment exposes three operations, submitting a
 * message, fetching the message type tree and requesting a verification code, and each one is
 * forwarded to AddFeedbackDataBinder with the caller's callback.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.model.Tree;
import cn.com.norronix.hbgjj.presenter.data.overt.AddFeedbackDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.AddFeedbackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;

import java.util.List;

@Route(path = "/public/addFeedback")
public class AddFeedbackFragment extends ToolbarFragment<AddFeedbackViewDelegate, AddFeedbackDataBinder> {

    @Override
    protected String getTitle() {
        return getString(R.string.txt_me_feedback);
    }

    @Override
    protected Class<AddFeedbackDataBinder> getDataBinderClass() {
        return AddFeedbackDataBinder.class;
    }

    @Override
    protected Class<AddFeedbackViewDelegate> getViewDelegateClass() {
        return AddFeedbackViewDelegate.class;
    }

    /**
     * Passes every form value unchanged to the binder. This includes the two-level type choice:
     * mainType is the parent and subType the child Tree. Validation and the request itself are
     * left to the binder, which reports to functionSubscriber.
     */
    public void add(String title, String content, String name, String phone, Tree mainType, Tree subType, String verifyCode, ApiFunction<JsonElement> functionSubscriber) {
        getDataBinder().add(title, content, name, phone, mainType, subType, verifyCode, functionSubscriber);
    }

    /**
     * The public name differs from the binder method it calls: getTypes calls loadTypes. The list
     * of Tree nodes arrives through the callback, not as a return value.
     */
    public void getTypes(ApiFunction<List<Tree>> functionSubscriber) {
        getDataBinder().loadTypes(functionSubscriber);
    }

    /**
     * Asks the binder to request a verification code for the given phone. The JSON reply goes to
     * functionSubscriber.
     */
    public void getVerifyCode(String phone, ApiFunction<JsonElement> functionSubscriber) {
        getDataBinder().getVerifyCode(phone, functionSubscriber);
    }
}
