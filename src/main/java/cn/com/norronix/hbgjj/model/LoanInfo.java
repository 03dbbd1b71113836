/*
 * Loan record with nested record, schedule and signing objects, which Gson can fill using
 * alternate keys on htdkje, jkhtbh and ydfkrq. Its getters map codes to BaseValue entries and mask
 * hkzh.
 */
package cn.com.norronix.hbgjj.model;

import android.text.TextUtils;

import cn.com.norronix.library.tools.ValidateUtils;

import com.google.gson.annotations.SerializedName;

public class LoanInfo {
    public AccountRecord record;
    public String dkhkfs;
    public String dkll;
    public String dkqs;
    public String dkye;
    public String dkzh;
    public String dkzt;
    @SerializedName(alternate = "dkje", value = "htdkje")
    public String htdkje;
    @SerializedName(alternate = "htbh", value = "jkhtbh")
    public String jkhtbh;
    public String hkzh;
    public String jkrxm;
    public String jkrzjh;
    @SerializedName(alternate = "dkksrq", value = "ydfkrq")
    public String ydfkrq;
    public String dksyqs;
    public String yddqrq;
    public String yhke;
    public String yhbj;
    public String ydhkr;
    public String yhlx;
    public String isconsign;
    public RepaySchedule schedule;
    public SigningData signing;
    public String stateid;
    public String swtyh;
    public String swtyhmc;

    public String processstate;
    public LoanInfo() {
    }

    /**
     * Sets four fields; all the others stay null.
     */
    public LoanInfo(String ydfkrq, String jkhtbh, String htdkje, String dkzh) {
        this.ydfkrq = ydfkrq;
        this.jkhtbh = jkhtbh;
        this.htdkje = htdkje;
        this.dkzh = dkzh;
    }

    /**
     * Returns true for every instance.
     */
    public boolean allowHandleRepayment() {
        return true;
    }

    /**
     * Searches REPAYMENT_WAY by code; a null, empty or unmatched code falls back to its last
     * entry, so that list must not be empty.
     */
    public BaseValue getDkhkfs() {
        if (!TextUtils.isEmpty(dkhkfs)) {
            for (BaseValue value : BaseValue.LoanHolder.REPAYMENT_WAY) {
                if (dkhkfs.equals(value.code)) return value;
            }
        }
        return BaseValue.LoanHolder.REPAYMENT_WAY.get(BaseValue.LoanHolder.REPAYMENT_WAY.size() - 1);
    }

    /**
     * Returns the LOAN_STATUS name only for a code that passes isNumber and matches an entry; any
     * other value comes back unchanged.
     */
    public String getDkzt() {
        if (ValidateUtils.isNumber(dkzt) && !TextUtils.isEmpty(dkzt)) {
            for (BaseValue value : BaseValue.LoanHolder.LOAN_STATUS) {
                if (dkzt.equals(value.code)) return value.name;
            }
        }
        return dkzt;
    }

    /**
     * Same masking as AccountRecord: the first and last four characters are kept with eight
     * asterisks between; null, empty or 8 characters or fewer comes back unchanged.
     */
    public String getEncryptHkzh() {
        if (TextUtils.isEmpty(hkzh) || hkzh.length() <= 8) {
            return hkzh;
        }
        return hkzh.substring(0, 4) + "********" + hkzh.substring(hkzh.length() - 4);
    }
}
