package cn.com.norronix.hbgjj.model;

/**
 * An early repayment application and its approval.
 */
public class RepaySchedule {
    /**
     * The dates, amounts and approval result are all kept as text, unparsed and unchecked.
     */
    public String hklx;     // 还款类型
    public String tqhkrq;   // 提前还款日期
    public String tqhkbj;   // 提前还款本金
    public String tqhklx;   // 提前还款利息
    public String sqsj;     // 申请时间
    public String spjg;     // 审批结果
}
