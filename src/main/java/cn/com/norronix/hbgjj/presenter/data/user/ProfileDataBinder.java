/*
 * Reads and updates the signed-in user's profile through the shared User. load fetches UserInfo,
 * stores it on the User, saves it and hands that User to the caller. save sends an update built
 * from the stored info plus the caller's values. On success it copies three of those values into
 * the stored info and saves again.
 */
package cn.com.norronix.hbgjj.presenter.data.user;

import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserInfo;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.JsonElement;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ProfileDataBinder extends AbstractDataBinder<IPresenter> {

    public ProfileDataBinder(IPresenter presenter) {
        super(presenter);
    }

    public void load(ApiFunction<User> apiFunction) {
        final User user = User.get();
        recycleDisposable("load", UserApi.request().getUserInfo(user.token)
                .map(new Function<EPResponse<UserInfo>, EPResponse<User>>() {
                    @Override
                    public EPResponse<User> apply(EPResponse<UserInfo> userInfoEPResponse) throws Exception {
                        EPResponse<User> result = new EPResponse<>(userInfoEPResponse);
                        // The stored user changes only on success. A failed response leaves the
                        // saved info as it was and carries no User body.
                        if (userInfoEPResponse.isSuccess()) {
                            user.info = userInfoEPResponse.body;
                            // Saved immediately, so later reads of the saved user see the fresh
                            // info before the callback runs.
                            user.save(getContext());

                            result.body = user;
                        }
                        return result;
                    }
                })
                .compose(new LoadingTransformer<User>(presenter))
                .subscribe(apiFunction::onResult));
    }

    public void save(String realName, String zjhm, String xingming, String xingbie, String csny, String sjhm, String gddh, String jtzz, String jtzsr, String jtyx, ApiFunction<JsonElement> apiFunction) {

        final User user = User.get();
        // Fields such as xingming, zjlx, sjhm and yzbm are taken from the stored info. zjhm,
        // xingming, csny, xingbie, sjhm, gddh, jtzz, jtzsr and jtyx come from the caller.
        recycleDisposable("save", UserApi.request()
                .updateInfo(user.token, user.getInfo().xingming, user.getInfo().getXmqp(), user.getInfo().zjlx,
                        user.getInfo().xingbie, user.getInfo().sjhm, zjhm, user.getInfo().csny,
                        xingming, csny, xingbie, sjhm, gddh, jtzz, jtzsr, user.getInfo().yzbm, jtyx
                )
                .doOnNext(new Consumer<EPResponse<JsonElement>>() {
                    @Override
                    public void accept(EPResponse<JsonElement> jsonElementEPResponse) throws Exception {
                        // This runs in doOnNext, before the response moves on, so on success the
                        // stored info is saved before the callback fires.
                        if (jsonElementEPResponse.isSuccess()) {
                            // Only gddh, jtzz and jtzsr are written back, into gddhhm, jtzz and
                            // jtysr. The other values sent are not copied into the stored info.
                            user.info.gddhhm = gddh;
                            user.info.jtzz = jtzz;
                            user.info.jtysr = jtzsr;
                            user.save(getContext());
                        }
                    }
                })
                .compose(new LoadingTransformer<JsonElement>(presenter))
                .subscribe(apiFunction::onResult));
    }
}
