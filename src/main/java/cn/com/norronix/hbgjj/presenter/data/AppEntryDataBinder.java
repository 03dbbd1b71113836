/*
 * Sends data and sign to the server's decryptAliSign call and turns the reply into an
 * EPResponse<String>. The reply's msg is parsed as query-style key=value pairs. When passed is
 * "true", biz_no becomes the body; otherwise failed_reason replaces msg. Stream errors are
 * converted by ApiErrorHandler, so the callback always gets a response object, never an exception.
 */
package cn.com.norronix.hbgjj.presenter.data;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.UriUtils;

import java.util.Map;

public class AppEntryDataBinder extends AbstractDataBinder<IPresenter> {

    public AppEntryDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void decryptAliSign(String data, String sign, ApiFunction<String> result) {
        recycleDisposable("decryptAliSign",
                OvertApi.request()
                        .decryptAliSign(data, sign)
                        .map(response -> {
                            // Built from the raw reply; an unsuccessful reply, or one with an
                            // empty msg, is returned exactly as built here.
                            EPResponse<String> result2 = new EPResponse<>(response);
                            if (response.isSuccess()) {
                                if (!TextUtils.isEmpty(response.msg)) {
                                    // For example, msg "passed=true&biz_no=X" yields body "X".
                                    Map<String, String> bodyMap = UriUtils.resolveParams(response.msg);
                                    String passed = bodyMap.get("passed");
                                    // The literal is on the left, so a missing passed key (null)
                                    // falls to the failure branch instead of throwing.
                                    if ("true".equalsIgnoreCase(passed)) {
                                        result2.body = bodyMap.get("biz_no");
                                    } else {
                                        // Replaces the reply's msg; it becomes null when the reply
                                        // carries no failed_reason.
                                        result2.msg=bodyMap.get("failed_reason");
                                    }
                                }
                            }
                            return result2;
                        })
                        .compose(new CommonTransformer<>(presenter, true))
                        .subscribe(e->{
                            result.onResult(e);
                        }, e -> {
                            result.onResult(ApiErrorHandler.throwableToResponse(e));
                        }));
    }
}
