package cn.com.norronix.hbgjj.model;

import cn.com.norronix.library.tools.ObjectUtils;

/**
 * A loan's entrusted deduction agreement.
 */
public class SigningData {
    /**
     * This is compared as text: the signed state is "1", not the number 1.
     */
    public String qyzt;     // 签约状态, "1" 已签约
    public String htbh;
    public String jkrxm;
    public String jkrzjh;
    public String dkzh;
    public String qyrq;     // 签约日期
    public String xyksrq;   // 协议开始月份 yyyyMM
    public String xyjsrq;   // 协议结束月份 yyyyMM

    public String getEncrypJkrzjh() {
        // jkrzjh itself is left as it is; only the returned string passes through getEncryptStr
        // with 3 and 17.
        return ObjectUtils.getEncryptStr(jkrzjh, 3, 17);
    }
}
