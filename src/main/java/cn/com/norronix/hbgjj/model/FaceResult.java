/*
 * Holds four string fields of a face check response, all null until set.
 */
package cn.com.norronix.hbgjj.model;

public class FaceResult {
    public String returnCode;
    public String returnMessage;
    public String secondVerifyCode;
    public String faceResult;
}
