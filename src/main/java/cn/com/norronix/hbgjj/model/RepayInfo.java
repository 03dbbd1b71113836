package cn.com.norronix.hbgjj.model;

import java.util.List;

/**
 * A repayment calculation: total loan, total interest, number of periods, and each period.
 */
public class RepayInfo {
    public String zdk;
    public String zlx;
    public String dkys;
    /**
     * This stays null until set, since it has no initial value; it holds one entry per period.
     */
    public List<RepayForm> list;
}
