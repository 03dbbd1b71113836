/*
 * Handles the tap on a JPush notification. It parses the notification's extras JSON into a Message
 * and falls back to the notification's own title and content when parsing yields nothing or the
 * message lacks either field. It then opens the notice-detail page through SimpleActivity with
 * that message in the "data" extra.
 */
package cn.com.norronix.hbgjj.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.model.Message;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;

public class PushReceiver extends JPushMessageReceiver {

    Gson gson = new Gson();

    /**
     * 打开自定义的Activity
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);

        String extras = message.notificationExtras;
        // Gson returns null for null or empty extras, which the next check turns into a message
        // built from the notification.
        Message dataMessage = gson.fromJson(extras, Message.class);
        String notificationTitle = message.notificationTitle;
        String notificationContent = message.notificationContent;
        if (dataMessage == null) {
            dataMessage = new Message(notificationTitle, notificationContent);
        }
        // Both fields are replaced even if only one is missing. For example, extras {"title":"A"}
        // lose "A" to the notification title.
        if (TextUtils.isEmpty(dataMessage.title) || TextUtils.isEmpty(dataMessage.content)) {
            dataMessage.title = notificationTitle;
            dataMessage.content = notificationContent;
        }

        Intent intent = SimpleActivity.newInstance(context, MainPage.PPublic.PATH_NOTICE_DETAIL);
        intent.putExtra("data", dataMessage);
        // The context comes from a broadcast receiver rather than an Activity, so starting an
        // activity from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
