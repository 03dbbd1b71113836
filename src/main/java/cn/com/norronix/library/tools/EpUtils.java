package cn.com.norronix.library.tools;

import android.app.Application;

/**
 * Holds the application for the utilities that need a context.
 */
public class EpUtils {
    /**
     * Null until init runs, so init must come before any utility that calls getApp.
     */
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
