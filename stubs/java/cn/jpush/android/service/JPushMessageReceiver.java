package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush push SDK: the app's receiver of push events. A broadcast with the action
 * {@link #ACTION_NOTIFICATION_OPENED} and a {@link NotificationMessage} under {@link #EXTRA_MESSAGE}
 * is a notification the user has opened.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every other JPush event is dropped here.
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
