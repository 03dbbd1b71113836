package cn.com.norronix.hbgjj;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.api.EPConfig;
import cn.com.norronix.hbgjj.ca.CertManager;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.library.tools.LogUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellafen.crypto.exception.CryptoException;
import com.tellafen.crypto.imp.LICENSE;

import java.io.IOException;
import java.lang.reflect.Method;

public class App extends Application {

    /**
     * The route, provider and interceptor tables that arouter-compiler writes for this app and
     * that arouter-api ships.
     */
    private static final String[] ROUTE_TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app"};

    /**
     * Set in onCreate. getCertManager reads it, so the manager cannot be made before the
     * Application starts.
     */
    private static App app;
    private static CertManager certManager;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        EPApi.init(this, new EPConfig()
                .setSchemeUri(MainPage.APP_URI_PREFIX.substring(0, MainPage.APP_URI_PREFIX.indexOf(':')))
                .setWebUri(MainPage.PPublic.PATH_WEB)
                .setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
        // Must stay before ARouter.init, as the note on registerRouteTables requires.
        registerRouteTables();
        ARouter.init(this);
    }

    /**
     * The certificate manager, made on first use.
     *
     * @throws IllegalStateException when it cannot be made, with the licence's refusal when the
     *                               SDK refuses its licence, else with the SDK's message
     */
    public static synchronized CertManager getCertManager() {
        // The method is synchronized, so two threads cannot each build a manager.
        if (certManager == null) {
            try {
                certManager = new CertManager(app);
            } catch (CryptoException | IOException e) {
                // The licence is checked only after a failure, so its refusal can be reported in
                // place of the SDK's message.
                LICENSE.CheckLicenseResult licence = LICENSE.getInstance().checkLicense();
                throw new IllegalStateException(licence.getResult() == 0 ? licence.getMessage() : e.getMessage(), e);
            }
        }
        return certManager;
    }

    /**
     * What ARouter's build plugin would inject into LogisticsCenter: the tables are registered by
     * name before init, so init does not look for them in the dex files.
     */
    private static void registerRouteTables() {
        try {
            // register is private, hence setAccessible. If it cannot be found or called, the catch
            // only logs it and startup goes on.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                // Each table is named by its class in ARouter's generated routes package.
                register.invoke(null, "com.alibaba.android.arouter.routes." + table);
            }
        } catch (ReflectiveOperationException e) {
            LogUtils.e(e.getMessage(), e);
        }
    }
}
