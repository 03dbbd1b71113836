package cn.com.norronix.hbgjj.model;

import cn.com.norronix.library.tools.ValidateUtils;

/**
 * One step of a loan's handling: its name, date and state (0 not started, 1 in hand, 2 done,
 * anything else refused).
 */
public class LoanProcess {
    public String dkhj;
    public String sqrq;
    public String zt;

    public int getStatus() {
        // A zt that is not a number reads as -1, which counts as refused.
        return ValidateUtils.isNumber(zt) ? Integer.parseInt(zt) : -1;
    }
}
