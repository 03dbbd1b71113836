/*
 * Sends notification-opened broadcasts shaped like the push SDK's to the app's own package and
 * checks the notice detail page that opens. When the extras hold JSON with a title and content,
 * those fields are shown. With null extras, the notification's own title and content are shown
 * instead.
 */
package cn.com.norronix.hbgjj.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.Screens;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Before
    public void setUp() {
        Screens.freshApp();
    }

    @Test
    public void anOpenedNotificationShowsItsNotice() {
        open("公积金到账提醒", "您的账户有一笔缴存到账", "{\"title\":\"缴存到账通知\",\"content\":\"2026年12月缴存960.00元已到账。\"}");
        // The page's texts are its header, then the title, then the content, in that order.
        assertEquals(List.of("消息详细", "缴存到账通知", "2026年12月缴存960.00元已到账。"), Screens.texts(Pages.nextPage()));

        open("系统维护通知", "今晚22:00至次日6:00暂停线上业务", null);
        assertEquals(List.of("消息详细", "系统维护通知", "今晚22:00至次日6:00暂停线上业务"), Screens.texts(Pages.nextPage()));
    }

    /**
     * What the push SDK does when the user opens a notification it showed.
     */
    private static void open(String title, String content, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = title;
        message.notificationContent = content;
        message.notificationExtras = extras;
        // setPackage limits delivery to receivers in the app's own package; the message travels as
        // a parcelable under the SDK's extra key.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
    }
}
