/*
 * Holds an account record as public strings and adds three derived getters: a sum of the gryjce
 * and dwyjce amounts, an identity number that falls back to the current User, and a display label
 * for the grzhzt status code.
 */
package cn.com.norronix.hbgjj.model;

import android.text.TextUtils;

import java.math.BigDecimal;

import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.ValidateUtils;

public class Account {

    public String csny;
    public String dwjcbl;
    public String dwjcjs;
    public String dwmc;
    public String dwyjce;
    public String dwzh;
    public String gddhhm;
    public String grckzhhm;
    public String grckzhkhyhdm;
    public String grckzhkhyhmc;
    public String grid;
    public String grjcbl;
    public String grjcjs;
    public String grjzny;
    public String gryjce;
    public String grzh;
    public String grzhye;
    public String grzhzt;
    public String hyzk;
    public String jtysr;
    public String jtzz;
    public String lmk;
    public String sjhm;
    public String xingbie;
    public String xingming;
    public String xmqp;
    public String xueli;
    public String yzbm;
    public String zhichen;
    public String zhiwu;
    public String zhiye;
    public String zjhm;
    public String zjlx;

    /**
     * Parses gryjce and dwyjce through ValidateUtils.getBigDecimal with a 0f fallback argument,
     * then returns their exact BigDecimal sum as a string.
     */
    public String getYcce() {
        BigDecimal grce = ValidateUtils.getBigDecimal(gryjce, 0f);
        BigDecimal dwce = ValidateUtils.getBigDecimal(dwyjce, 0f);
        return grce.add(dwce).toString();
    }

    /**
     * When zjhm is null or empty, returns the number held by User.get() instead; otherwise passes
     * zjhm to ObjectUtils.getEncryptStr with arguments 3 and 17.
     */
    public String getZjhm() {
        if (TextUtils.isEmpty(zjhm)) {
            return User.get().getEncrypIdCard();
        }
        return ObjectUtils.getEncryptStr(zjhm, 3, 17);//证件号码
    }

    /**
     * grzhzt must be non-null, because a switch on a null String throws NullPointerException;
     * codes 03, 04 and 05 share one label, and any unlisted code gets the default label.
     */
    public String getGrzhztCn() {
        switch (grzhzt) {
            case "01":
                return "正常";
            case "02":
                return "封存";
            case "03":
            case "04":
            case "05":
                return "销户";
            case "06":
                return "冻结";
            default:
                return "其他";
        }
    }
}
