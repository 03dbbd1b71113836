/*
 * Entry model for the app's menus: each has a title, a subtitle, a drawable or a picture address,
 * and a route that may carry query arguments. Holder keeps the fixed lists for the service
 * sections.
 */
package cn.com.norronix.hbgjj.model;

import android.support.annotation.DrawableRes;

import cn.com.norronix.hbgjj.R;

import java.util.Arrays;
import java.util.List;

/**
 * An entry that opens a page: its title, picture and the route of the page, with the arguments
 * the page reads.
 */
public class Menu {
    public String title;
    public String subTitle;
    /**
     * The picture's address, when it has no {@link #pictureRes}.
     */
    public String picture;
    public @DrawableRes int pictureRes;
    /**
     * A route path with an optional query, e.g. /public/news?type=01; it holds no scheme.
     */
    public String uri;
    /**
     * How a list lays the entry out; an entry without a title fills a row.
     */
    private int type;

    /**
     * Leaves every field at its default: null texts, pictureRes 0 and type 0.
     */
    public Menu() {
    }

    /**
     * Sets only the layout type; the title stays null, so the entry fills a row.
     */
    public Menu(int type) {
        this.type = type;
    }

    /**
     * type stays 0 for these entries.
     */
    public Menu(String title, String subTitle, @DrawableRes int pictureRes, String uri) {
        this.title = title;
        this.subTitle = subTitle;
        this.pictureRes = pictureRes;
        this.uri = uri;
    }

    public int type() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The app's own entries, section by section.
     */
    public static class Holder {
        /**
         * Arrays.asList gives fixed-size lists: set works, but add or remove throws
         * UnsupportedOperationException, so a section's entries change only here. The type values
         * 01, 02 and 03 match the names News.typeToCn gives, and the first entry passes no type.
         */
        public static final List<Menu> SERVICE_NEWS = Arrays.asList(
                new Menu("政策资讯", "全部资讯分类浏览", R.drawable.ic_menu_news, "/public/new"),
                new Menu("工作动态", "中心工作动态", R.drawable.ic_menu_news, "/public/news?type=01"),
                new Menu("政策法规", "公积金政策法规", R.drawable.ic_menu_news, "/public/news?type=02"),
                new Menu("通知公告", "中心通知公告", R.drawable.ic_menu_news, "/public/news?type=03"));

        /**
         * Arguments travel in the query, e.g. current=1&title=还款计划 for the repayment plan entry.
         */
        public static final List<Menu> SERVICE_QUERY = Arrays.asList(
                new Menu("账户查询", "个人账户信息", R.drawable.ic_menu_query, "/service/query/account"),
                new Menu("账户明细", "缴存提取明细", R.drawable.ic_menu_query, "/user/accountDetail"),
                new Menu("贷款查询", "个人贷款信息", R.drawable.ic_menu_query, "/service/loanQuery"),
                new Menu("贷款进度", "贷款审批进度", R.drawable.ic_menu_query, "/service/query/loanProgress"),
                new Menu("还款计划", "贷款还款计划", R.drawable.ic_menu_query, "/service/loanHistory?current=1&title=还款计划"));

        /**
         * Seven extraction entries, each on its own route under /service/extract.
         */
        public static final List<Menu> SERVICE_HANDLE_EXTRACT = Arrays.asList(
                new Menu("租房提取", "租赁住房提取", R.drawable.ic_menu_extract, "/service/extract/rentHouse"),
                new Menu("购房提取", "购买自住住房提取", R.drawable.ic_menu_extract, "/service/extract/buyHouse"),
                new Menu("还贷提取", "偿还住房贷款提取", R.drawable.ic_menu_extract, "/service/extract/mortgage"),
                new Menu("物业费提取", "支付物业费提取", R.drawable.ic_menu_extract, "/service/extract/property"),
                new Menu("离退休提取", "离休、退休提取", R.drawable.ic_menu_extract, "/service/extract/retirement"),
                new Menu("离职提取", "解除劳动关系提取", R.drawable.ic_menu_extract, "/service/extract/resignation"),
                new Menu("其他提取", "其他原因提取", R.drawable.ic_menu_extract, "/service/extract/other"));

        /**
         * The first three share the /service/loanHistory route and differ only in the title and
         * uri arguments they pass, e.g. uri=/service/repayment/early; 贷款办理 has its own route.
         */
        public static final List<Menu> SERVICE_HANDLE_LOAN = Arrays.asList(
                new Menu("提前还款", "部分或全部提前还款", R.drawable.ic_menu_loan, "/service/loanHistory?current=1&title=提前还款&uri=/service/repayment/early"),
                new Menu("变更还款账户", "更换还款银行卡", R.drawable.ic_menu_loan, "/service/loanHistory?current=1&title=变更还款账户&uri=/service/repayment/changeAccount"),
                new Menu("批量扣款签约", "公积金冲还贷签约", R.drawable.ic_menu_loan, "/service/loanHistory?current=1&title=批量扣款签约&uri=/service/deduction/signing"),
                new Menu("贷款办理", "贷款办理流程", R.drawable.ic_menu_loan, "/service/loanHandle"));

        public static final List<Menu> SERVICE_HANDLE_PRINT = Arrays.asList(
                new Menu("材料打印", "证明及明细打印", R.drawable.ic_menu_print, "/service/print/file"));

        public static final List<Menu> SERVICE_CONVENIENT = Arrays.asList(
                new Menu("贷款计算器", "可贷额度与还款", R.drawable.ic_menu_convenient, "/public/loanCalculated"),
                new Menu("利率查询", "存贷款利率", R.drawable.ic_menu_convenient, "/public/interestQuery"),
                new Menu("可贷楼盘", "可使用公积金贷款的楼盘", R.drawable.ic_menu_convenient, "/public/loanBuilding"),
                new Menu("服务网点", "服务大厅地址电话", R.drawable.ic_menu_convenient, "/public/serviceHall"),
                new Menu("合作银行", "公积金合作银行", R.drawable.ic_menu_convenient, "/public/serviceBank"),
                new Menu("常见问题", "缴存提取常见问题", R.drawable.ic_menu_convenient, "/public/commonQuest"));
    }
}
