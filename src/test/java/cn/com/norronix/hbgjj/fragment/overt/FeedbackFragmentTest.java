/*
 * Leaves feedback messages as a logged-in person and finds them again by their numbers. setUp
 * starts the server, logs a person in, resets the app and opens the feedback list from the Me tab.
 * leave walks the form through picking a type, requesting a code, being refused with a wrong code
 * and then succeeding with the code the server recorded. It returns the acceptance number cut from
 * the success dialog, which the test then looks up.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {
    /**
     * Kept so leave can read the last SMS code the server sent to the mobile.
     */
    FundServer server;
    View list;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.logIn(server, "130102199001011234");
        Screens.freshApp();
        Pages.click(Pages.tab(3, MeFragment.class).findViewById(R.id.feedbackCtv));
        list = Pages.nextPage();
    }

    @Test
    public void leavesMessagesWithTheCodeSentToTheMobileAndFindsThemByTheirNumbers() {
        Pages.waitFor(list, "202612020001");
        List<String> texts = Screens.texts(list);
        // The existing messages must be listed with the suggestion before the consultation.
        assertTrue(texts.toString(), texts.indexOf("建议 手机应用建议") < texts.indexOf("咨询 提取咨询"));

        // Acceptance numbers are today's yyyyMMdd followed by a four-digit sequence, so the first
        // message left gets the suffix 0001 and the second 0002.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(day + "0001", leave(1, "希望增加公积金缴存提醒。"));
        assertEquals(day + "0002", leave(0, "离职后如何提取公积金？"));

        find(day + "0001");
        View detail = Pages.nextPage();
        Pages.waitFor(detail, "希望增加公积金缴存提醒。");
        assertTrue(Screens.texts(detail).containsAll(List.of(day + "0001", "张三", "手机应用建议")));
        assertEquals("您的留言还暂未回复，请稍后查询", ((TextView) detail.findViewById(R.id.replyTv)).getText().toString());
        find(day + "0002");
        Pages.waitFor(Pages.nextPage(), "离职后如何提取公积金？");
        // A number with no message stays on the list page and answers with the not-found dialog.
        find("202001010001");
        Pages.dialogWith("未找到该受理号的留言");
    }

    /**
     * Leaves a message of the type at the position under the first, with a wrong code first.
     *
     * @return the acceptance number given
     */
    private String leave(int type, String content) {
        Pages.tapText(list, "我要留言");
        View page = Pages.nextPage();
        // The form comes prefilled with the logged-in person's name, ID number and masked mobile.
        assertTrue(Screens.texts(page).containsAll(List.of("张三", "130102199001011234", "138*******0")));
        Pages.click(page.findViewById(R.id.typeEt));
        // The type picker opens from a tap on the type field; pick is given the type position to
        // choose in it.
        Pages.pick(1, type);
        ((EditText) page.findViewById(R.id.contentEt)).setText(content);
        Pages.click(page.findViewById(R.id.getVerifyCodeTv));
        Pages.dialogWith("验证码已发送，请注意查收");

        ((EditText) page.findViewById(R.id.verifyCodeEt)).setText("12345");
        Pages.click(page.findViewById(R.id.submitBtn));
        Pages.dialogWith("验证码错误或已失效");
        ((EditText) page.findViewById(R.id.verifyCodeEt)).setText(server.state.people.lastSms("13800138000"));
        Pages.click(page.findViewById(R.id.submitBtn));
        Screens.idleUntil(() -> Pages.dialogWith("提交成功") != null);
        // The success message carries the acceptance number between two fixed phrases, and
        // removing both leaves only the number; the dialog is dismissed before returning.
        String message = ((TextView) Pages.dialogWith("提交成功").findViewById(android.R.id.message)).getText().toString();
        Pages.tapText(Pages.dialogWith("提交成功").getWindow().getDecorView(), "知道了");
        return message.replace("您的受理号为", "").replace("，可用于查询留言详情", "");
    }

    private void find(String number) {
        ((EditText) list.findViewById(R.id.searchEt)).setText(number);
        Pages.tapText(list, "查询");
    }
}
