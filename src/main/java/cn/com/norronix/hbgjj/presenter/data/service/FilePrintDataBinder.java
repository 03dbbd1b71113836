/*
 * Requests a printable document for a loan or for the user's fund account and hands the caller the
 * message text of a successful reply. The int type picks one of the ServiceApi calls. dkzh is used
 * only by the loan-based types, while the others use the user's grzh.
 */
package cn.com.norronix.hbgjj.presenter.data.service;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.SubmitTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilePrintDataBinder extends AbstractDataBinder<IPresenter> {

    public FilePrintDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(@FileType int type, String dkzh, ApiFunction<String> function) {
        User user = User.get();
        // An unknown type falls back to the same grjczmdy call as GRJC. WTKH_QY and WTKH_JY both
        // use the five-argument dkjqzmd with the user's mobile and real name, differing only in
        // "1" versus "2".
        recycleDisposable("load", (type == FileType.HKMX ? ServiceApi.request().hkmxdy(user.token, dkzh) :
                type == FileType.JQZM ? ServiceApi.request().dkjqzmd(user.token, dkzh) :
                        type == FileType.GRJC ? ServiceApi.request().grjczmdy(user.token, user.getUserAccount().grzh) :
                                type == FileType.GRJC_MX ? ServiceApi.request().zhmxdy(user.token, user.getUserAccount().grzh) :
                                        type == FileType.WTKH_QY ? ServiceApi.request().dkjqzmd(user.token, user.getUserAccount().grzh, user.getMobile(), user.getRealName(), "1") :
                                                type == FileType.WTKH_JY ? ServiceApi.request().dkjqzmd(user.token, user.getUserAccount().grzh, user.getMobile(), user.getRealName(), "2") :
                                        type == FileType.ZHBG ? ServiceApi.request().hkzhbgd(user.token, dkzh) :
                                                ServiceApi.request().grjczmdy(user.token, user.getUserAccount().grzh)
        ).map(response -> {
            if (response.isSuccess()) {
                // On success, msg becomes the body when hasValue is set and becomes the error
                // message otherwise; failed replies pass through untouched.
                if (response.hasValue) {
                    response.body = response.msg;
                } else {
                    response.setError(response.msg);
                }
            }
            return response;
        }).compose(new SubmitTransformer<String>(presenter)).subscribe(function::onResult));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {
        int HKMX = 1;
        int JQZM = 2;
        int GRJC = 3;
        int GRJC_MX = 4;
        int WTKH_QY = 5;
        int WTKH_JY = 6;
        int ZHBG = 7;
    }

}
