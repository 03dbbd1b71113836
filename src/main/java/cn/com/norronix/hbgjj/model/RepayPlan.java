package cn.com.norronix.hbgjj.model;

/**
 * One instalment of a loan's repayment plan.
 */
public class RepayPlan {
    /**
     * The amounts and the date are kept as text, unparsed and unchecked.
     */
    public String dqqc;     // 期次
    public String yhlx;     // 应还利息
    public String yhbj;     // 应还本金
    public String yhrq;     // 应还日期
}
