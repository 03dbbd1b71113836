/*
 * Holds an account record as public strings, exposing hkzh only through a masked getter.
 */
package cn.com.norronix.hbgjj.model;

import android.text.TextUtils;

public class AccountRecord {
    public String dkje;
    public String dkzh;
    protected String hkzh;
    public String hkzhmc;
    public String htbh;
    public String jkrxm;
    public String jkrzjh;
    public String sqsj;
    public String tips;
    public String wtyh;
    public String zhkhyhCode;
    public String zhkhyhmc;
    public String zhkhyhzhid;

    public String getEncryptHkzh() {
        // Keeps the first and last four characters with eight asterisks between, whatever the
        // middle length, so 6222021234567890 becomes 6222********7890; null, empty or at most 8
        // characters comes back unchanged.
        if (TextUtils.isEmpty(hkzh) || hkzh.length() <= 8) {
            return hkzh;
        }
        return hkzh.substring(0, 4) + "********" + hkzh.substring(hkzh.length() - 4);
    }
}
