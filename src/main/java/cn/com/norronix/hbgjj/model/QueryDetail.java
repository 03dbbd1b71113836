package cn.com.norronix.hbgjj.model;

/**
 * One row of a query detail list: a title with its amount, and a second line with its date.
 */
public class QueryDetail {
    public String title;
    public String subTitle;
    public String money;
    public String date;

    /**
     * Values are stored exactly as given: nothing is checked, parsed or formatted here.
     */
    public QueryDetail(String title, String subTitle, String money, String date) {
        this.title = title;
        this.subTitle = subTitle;
        this.money = money;
        this.date = date;
    }
}
