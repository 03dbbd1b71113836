/*
 * Two boolean flags, exist and valid, both false until set.
 */
package cn.com.norronix.hbgjj.model;

public class CertStatus {
    public boolean exist;
    public boolean valid;
}
