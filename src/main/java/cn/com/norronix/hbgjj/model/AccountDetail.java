/*
 * Holds one account transaction as strings and builds a one-line title from ywrq and ywzy.
 */
package cn.com.norronix.hbgjj.model;

public class AccountDetail {

    public String fse;
    public String ywlx;
    protected String ywrq;
    public String ywzy;
    public String zcje;
    public String zhye;

    /**
     * A null part appears as the text null, for example a null ywzy gives "<date> null".
     */
    public String getTitle() {
        return getYwrq() + " " + ywzy;
    }

    public String getYwrq() {
        return ywrq;
    }
}
