package cn.com.norronix.hbgjj.model;

/**
 * One period of a repayment calculation: its number, principal and interest.
 */
public class RepayForm {
    /**
     * The period number and both amounts are kept as text; nothing here parses or checks them.
     */
    public String qs;
    public String ygbj;
    public String yglx;
}
