/*
 * Holds app-wide constants: the page size for paged requests, the hotline number shown to users,
 * Chinese unit suffixes for money, dates and instalments, and the base addresses used by the
 * network layer. Every member is a static final compile-time constant, so its value is copied into
 * the code that uses it.
 */
package cn.com.norronix.hbgjj.constants;

public class AppConstants {

    /**
     * 请求接口分页数
     */
    public static final int PAGE_COUNT = 20;

    /**
     * 热线电话
     */
    public static final String HOTLINE = "12329";

    /**
     * 单位
     */
    public static final String UNIT_YUAN = "元";
    public static final String UNIT_WAN_YUAN = "万元";
    public static final String UNIT_NIAN = "年";
    public static final String UNIT_YUE = "月";
    public static final String UNIT_RI = "日";
    public static final String UNIT_QI = "期";

    /**
     * 网络层地址定义
     */
    public static final String ENDPOINT_WEB = "http://www.provident-fund.example:8183/";
    public static final String ENDPOINT_FILE = "http://203.0.113.10:8181/";
    public static final String ENDPOINT_API = "http://www.provident-fund.example:8183/";
    /**
     * ENDPOINT is defined as ENDPOINT_API, so code that uses it follows any change to the API
     * base. The web and API bases hold the same string, while the file base differs.
     */
    public static final String ENDPOINT = ENDPOINT_API;
}
