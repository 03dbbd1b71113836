/*
 * Keeps the library's shared state: init hands the application to EpUtils, stores the config and
 * makes a new tag store, so getConfig and getStore return null until init has run.
 */
package cn.com.norronix.api;

import android.app.Application;

import cn.com.norronix.library.store.AppTagStore;
import cn.com.norronix.library.tools.EpUtils;

/**
 * The library's entry: the app calls {@link #init} first, in its Application.
 */
public class EPApi {
    private static EPConfig config;
    private static AppTagStore store;

    public static void init(Application application, EPConfig config) {
        // EpUtils gets the application before the config and the store are set.
        EpUtils.init(application);
        EPApi.config = config;
        EPApi.store = new AppTagStore();
    }

    public static EPConfig getConfig() {
        return config;
    }

    public static AppTagStore getStore() {
        return store;
    }
}
