/*
 * Personal details of one natural person, with getters that turn stored codes into display text.
 * Sex uses the fixed codes "1" and "2". Marital status, job, job title, job level and education
 * are looked up in the matching lists of BaseValue.ProfileHolder. Each lookup returns the name of
 * the first entry whose code matches, or "未知" when the code is empty or not found. The getIndexOf
 * methods return the position of a code in those same lists.
 */
package cn.com.norronix.hbgjj.model;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.util.GjjTool;
import cn.com.norronix.library.tools.ObjectUtils;

public class UserInfo {

    public String grid;         // 个人ID
    public String xingming;     // 姓名
    public String csny;         // 出生年月
    /**
     * Private, and unlike most fields here it has no getter in this class.
     */
    private String zjhm;        // 证件号码
    public String zjlx;         // 证件类型
    public String xingbie;      // 性别     1：男  2：女
    public String hyzk;         // 婚姻状况
    public String zhiye;        // 职业
    public String zhichen;      // 职称
    public String zhiwu;        // 职务
    public String xueli;        // 学历
    public String jtysr;        // 家庭月收入
    public String gddhhm;       // 固定电话号码
    public String sjhm;         // 手机号码
    public String jtzz;         // 家庭地址
    public String yzbm;         // 邮政编码
    public String cjgzrq;       // 初次工作日期
    public String xmqp;         // 姓名全拼

    public String getEncrypMobile() {
        // Hands sjhm and the range 3 to 10 to ObjectUtils.getEncryptStr.
        return ObjectUtils.getEncryptStr(sjhm, 3, 10);
    }

    public String getMobile() {
        return sjhm;
    }

    public String getXmqp() {
        // Falls back to GjjTool.getPinYin on xingming when no stored xmqp value exists.
        if (TextUtils.isEmpty(xmqp)) {
            return GjjTool.getPinYin(xingming);
        }
        return xmqp;
    }


    public String getSex() {
        // Maps null or empty xingbie to "" so the string switch cannot throw; that value falls
        // through to "未知".
        switch (TextUtils.isEmpty(xingbie) ? "" : xingbie) {
            case "1":
                return "男";
            case "2":
                return "女";
            default:
                return "未知";
        }
    }

    @DrawableRes
    public int getSexHead() {
        // Only code "2" selects the woman avatar; any other value, including empty or null, gets
        // the default avatar.
        switch (TextUtils.isEmpty(xingbie) ? "" : xingbie) {
            case "2":
                return R.drawable.ic_woman_avatar;
            default:
                return R.drawable.ic_default_avatar;
        }
    }


    public String getMarital() {

        // Linear scan of MARITAL; the first entry whose code equals hyzk decides the result, and a
        // code with no match falls through to "未知".
        if (!TextUtils.isEmpty(hyzk))
            for (BaseValue baseV : BaseValue.ProfileHolder.MARITAL) {
                if (hyzk.equals(baseV.code)) {
                    return baseV.name;
                }
            }

        return "未知";
    }

    /**
     * Position of a code in MARITAL, counted from 0 in list order.
     */
    public int getIndexOfMarital(String marital) {

        if (!TextUtils.isEmpty(marital)) {
            int i = 0;
            for (BaseValue item : BaseValue.ProfileHolder.MARITAL) {
                if (marital.equals(item.code)) {
                    return i;
                }
                i++;
            }
        }

        // An empty or unmatched code gives the last position of MARITAL, unlike the other
        // getIndexOf methods, which give 0. A five-entry list gives 4, and an empty list gives -1.
        return BaseValue.ProfileHolder.MARITAL.size() - 1;
    }

    public String getJob() {
        if (!TextUtils.isEmpty(zhiye))
            for (BaseValue baseV : BaseValue.ProfileHolder.JOB) {
                if (zhiye.equals(baseV.code)) {
                    return baseV.name;
                }
            }
        return "未知";
    }

    /**
     * Same scan as getIndexOfMarital but over JOB, and an empty or unmatched code gives 0, the
     * first entry.
     */
    public int getIndexOfJob(String job) {

        if (!TextUtils.isEmpty(job)) {
            int i = 0;
            for (BaseValue item : BaseValue.ProfileHolder.JOB) {
                if (job.equals(item.code)) {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }

    public String getJobTitle() {
        if (!TextUtils.isEmpty(zhichen))
            for (BaseValue baseV : BaseValue.ProfileHolder.JOB_TITLE) {
                if (zhichen.equals(baseV.code)) {
                    return baseV.name;
                }
            }
        return "未知";
    }

    /**
     * Scans JOB_TITLE the same way; an empty or unmatched title gives 0.
     */
    public int getIndexOfJobTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            int i = 0;
            for (BaseValue item : BaseValue.ProfileHolder.JOB_TITLE) {
                if (title.equals(item.code)) {
                    return i;
                }
                i++;
            }
        }

        return 0;
    }

    public String getJobLevel() {
        if (!TextUtils.isEmpty(zhiwu))
            for (BaseValue baseV : BaseValue.ProfileHolder.JOB_LEVEL) {
                if (zhiwu.equals(baseV.code)) {
                    return baseV.name;
                }
            }
        return "未知";
    }

    /**
     * Scans JOB_LEVEL the same way; an empty or unmatched level gives 0.
     */
    public int getIndexOfJobLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            int i = 0;
            for (BaseValue item : BaseValue.ProfileHolder.JOB_LEVEL) {
                if (level.equals(item.code)) {
                    return i;
                }
                i++;
            }
        }

        return 0;
    }


    public String getEducation() {
        if (!TextUtils.isEmpty(xueli))
            for (BaseValue baseV : BaseValue.ProfileHolder.EDUCATION) {
                if (xueli.equals(baseV.code)) {
                    return baseV.name;
                }
            }
        return "未知";
    }

    /**
     * Scans EDUCATION the same way; an empty or unmatched code gives 0.
     */
    public int getIndexOfEducation(String education) {
        if (!TextUtils.isEmpty(education)) {
            int i = 0;
            for (BaseValue item : BaseValue.ProfileHolder.EDUCATION) {
                if (education.equals(item.code)) {
                    return i;
                }
                i++;
            }
        }
        return 0;
    }
}
