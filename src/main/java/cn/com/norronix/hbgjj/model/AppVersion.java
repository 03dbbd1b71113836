/*
 * Holds app version metadata: two int version codes plus name, content and download URL strings.
 */
package cn.com.norronix.hbgjj.model;

public class AppVersion {
    public String aContent;
    public String aDownUrl;
    public int aForceVersionCode;
    public int aVersionCode;
    public String aVersionName;
}
