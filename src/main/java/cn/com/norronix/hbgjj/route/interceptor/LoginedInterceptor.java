/*
 * ARouter interceptor that blocks navigation to pages needing a login while the user is signed
 * out, and opens the login page instead. isNotLoginedModule makes the decision: a logged-in user
 * may go anywhere, and a signed-out user may only reach paths under "/public/".
 */
package cn.com.norronix.hbgjj.route.interceptor;

import android.content.Context;

import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

@Interceptor(name = "登录权限拦截器", priority = 1)
public class LoginedInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (!isNotLoginedModule(postcard)) {
            // greenChannel() skips interceptors, so this redirect to "/public/login" does not
            // re-enter process().
            ARouter.getInstance().build(RouterUtil.getUri(MainPage.PPublic.PATH_LOGIN))
                    .greenChannel().navigation(ActivitiesManager.getInstance().currentActivity());

            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    public static boolean isNotLoginedModule(Postcard postcard) {
        if (User.get().isLoggedIn()) {
            return true;
        } else {
            String path = RouterUtil.extractPath(postcard);
            // The trailing "/" matters: "/public/login" passes, but a bare "/public" or "/publicX"
            // does not.
            return path.startsWith(MainPage.PPublic.PATH_PREFIX + "/");
        }
    }

    @Override
    public void init(Context context) {

    }
}
