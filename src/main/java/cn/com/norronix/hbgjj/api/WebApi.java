/*
 * Returns fixed page addresses served from the same host and port as the Retrofit base URL.
 */
package cn.com.norronix.hbgjj.api;

public class WebApi {
    /**
     * 获取使用说明H5地址
     */
    public static String getHelp() {
        return "http://www.gjj-service.example:8183/help.html";
    }

    public static String getServiceGuide() {
        return "http://www.gjj-service.example:8183/guide/toCategory";
    }
}
