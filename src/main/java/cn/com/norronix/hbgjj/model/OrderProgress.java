/*
 * One timeline step whose status number maps to Chinese text: 0, 1 and 2 are not started, in
 * progress and done, and any other value, e.g. the -1 from LoanProcess.getStatus, reads as 未通过.
 */
package cn.com.norronix.hbgjj.model;

/**
 * One step shown on a progress timeline.
 */
public class OrderProgress {
    public String title;
    public String date;
    public int status;

    public OrderProgress(String title, String date, int status) {
        this.title = title;
        this.date = date;
        this.status = status;
    }

    public String getStatusCn() {
        switch (status) {
            case 0:
                return "未开始";
            case 1:
                return "办理中";
            case 2:
                return "已完成";
            default:
                return "未通过";
        }
    }
}
