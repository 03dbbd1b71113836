package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Stand-in for the JPush push SDK: a notification as its receiver gets it.
 */
public class NotificationMessage implements Serializable {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
