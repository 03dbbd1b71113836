/*
 * Models the JSON envelope of an API reply: a status code, a message, a hasValue flag, a token and
 * a generic result body, with Gson names taken from the string constants. Token has no
 * SerializedName, so Gson uses the field name. Callers classify a reply through isSuccess,
 * isNetError and isInvalid, which compare status against the ResponseStatus codes. The
 * constructors and setters let code build or relabel replies locally.
 */
package cn.com.norronix.hbgjj.api.type;

import cn.com.norronix.library.tools.ValidateUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EPResponse<E> {
    public static final String STATUS = "status";
    public static final String MSG = "msg";
    public static final String HAS_VALUE = "hasValue";
    public static final String RESULT = "result";

    @ResponseStatus
    @SerializedName(value = STATUS)
    protected String status;

    @SerializedName(value = MSG)
    public String msg;

    @SuppressWarnings("unused")
    @SerializedName(value = HAS_VALUE)
    public boolean hasValue;

    public String token;

    @SerializedName(value = RESULT)
    public E body;

    public EPResponse() {
    }

    /**
     * Copies only status and msg from the given reply, leaving hasValue false and token null, then
     * sets the new body.
     */
    public EPResponse(EPResponse response, E E) {
        this.status = response.status;
        this.msg = response.msg;
        this.body = E;
    }

    public EPResponse(E E) {
        this.status = ResponseStatus.SUCCESS;
        this.body = E;
    }


    public EPResponse(EPResponse response) {
        this.status = response.status;
        this.msg = response.msg;
    }

    public EPResponse(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * SOURCE retention drops this annotation at compile time, so it only marks the status field
     * and groups the status code constants.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ResponseStatus {
        String SUCCESS = "0000000";
        String NET_ERROR = "-0000001";
        String SESSION_INVALID = "0001026";
        String SESSION_INVALID_1 = "0100002";
        String SESSION_INVALID_2 = "0601000";
        String FAILURE = "9999999";
    }

    public boolean isSuccess() {
        // Also accepts any status that ValidateUtils.getNumber reads as zero, with -1 passed as
        // its fallback.
        return ResponseStatus.SUCCESS.equals(status) || ValidateUtils.getNumber(status, -1) == 0;
    }

    public boolean isNetError() {
        return ResponseStatus.NET_ERROR.equals(status);
    }

    public boolean isInvalid() {
        return ResponseStatus.SESSION_INVALID.equals(status)
                || ResponseStatus.SESSION_INVALID_1.equals(status)
                || ResponseStatus.SESSION_INVALID_2.equals(status);
    }

    public static boolean isInvalid(String status) {
        return ResponseStatus.SESSION_INVALID.equals(status)
                || ResponseStatus.SESSION_INVALID_1.equals(status)
                || ResponseStatus.SESSION_INVALID_2.equals(status);
    }

    public void setNetError() {
        this.status = ResponseStatus.NET_ERROR;
        this.msg = "网络异常，请稍后重试";
    }

    public void setError(String msg) {
        this.status = ResponseStatus.FAILURE;
        this.msg = msg;
    }

    public void setSuccess(String msg) {
        this.status = ResponseStatus.SUCCESS;
        this.msg = msg;
    }
}
