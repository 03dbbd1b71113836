package cn.com.norronix.hbgjj.model;

/**
 * A news item or a notice; its detail is a page that the web container opens.
 */
public class News {
    public String id;
    public String title;
    public String timestamp;
    public String type;
    public String url;

    /**
     * The detail page is the url exactly as the server gives it.
     */
    public String getNewsDetail() {
        return url;
    }

    /**
     * @param type "00" or none for all news
     */
    public static String typeToCn(String type) {
        // null and every unknown code, "00" included, fall back to all news.
        if (type == null) return "政策资讯";
        switch (type) {
            case "01":
                return "工作动态";
            case "02":
                return "政策法规";
            case "03":
                return "通知公告";
            default:
                return "政策资讯";
        }
    }
}
