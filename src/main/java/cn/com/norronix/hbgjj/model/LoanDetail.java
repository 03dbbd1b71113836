/*
 * Holds one loan transaction line and resolves dkywmxlx to a BaseValue entry to build its title.
 */
package cn.com.norronix.hbgjj.model;

import android.text.TextUtils;

public class LoanDetail {
    public String bjje;
    public String dkywmxlx;
    public String fse;
    public String jzrq;
    public String lxje;

    public String getTitle() {
        return getYwlxCn().name + " " +jzrq;
    }

    /**
     * Linear search of BaseValue.LoanHolder.TYPE by code; a null, empty or unmatched code falls
     * back to the last entry, so TYPE must not be empty.
     */
    public BaseValue getYwlxCn() {
        if (!TextUtils.isEmpty(dkywmxlx)) {
            for (BaseValue value : BaseValue.LoanHolder.TYPE) {
                if (dkywmxlx.equals(value.code)) return value;
            }
        }
        return BaseValue.LoanHolder.TYPE.get(BaseValue.LoanHolder.TYPE.size() - 1);
    }
}
