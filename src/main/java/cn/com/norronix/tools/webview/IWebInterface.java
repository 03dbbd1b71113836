/*
 * Actions that a web page can ask its native host to perform, plus one query that returns app info
 * as a string.
 */
package cn.com.norronix.tools.webview;

/**
 * Web接口回调
 */
public interface IWebInterface {
    void close();
    void toLogin();
    void newUri(String uri);
    boolean openOtherApp(String packageName);
    String getAppInfo();
}
