/*
 * Holds one of the user's fund accounts and maps its two-digit status code to a Chinese label; the
 * label and isDestroyed agree that codes 03, 04 and 05 mean closed.
 */
package cn.com.norronix.hbgjj.model;

/**
 * One of the user's fund accounts: its number, status and unit.
 */
public class UserAccount {
    public String grzh;
    public String grzhzt;
    public String dwzh;

    public String getGrzhztCn() {
        // Null is caught first because a switch on a null String throws.
        if (grzhzt == null) return "其他";
        switch (grzhzt) {
            case "01":
                return "正常";
            case "02":
                return "封存";
            case "03":
            case "04":
            case "05":
                return "销户";
            case "06":
                return "冻结";
            default:
                return "其他";
        }
    }

    /**
     * A closed account.
     */
    public boolean isDestroyed() {
        return "03".equals(grzhzt) || "04".equals(grzhzt) || "05".equals(grzhzt);
    }
}
