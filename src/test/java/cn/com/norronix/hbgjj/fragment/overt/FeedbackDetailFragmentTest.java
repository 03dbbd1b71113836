/*
 * Looks up feedback messages by number while logged out and checks each detail page. A replied
 * message shows its reply and can be rated once, the rating sticks on a later lookup, an unreplied
 * one shows the waiting text with no rating, and a lookup while the server is down shows the
 * network error. setUp opens the feedback list from the Me tab, and each open call returns a
 * freshly started detail page.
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

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDetailFragmentTest {
    /**
     * The feedback list page opened in setUp; open and the server-down test both type into its
     * search field.
     */
    View list;

    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
        Pages.click(Pages.tab(3, MeFragment.class).findViewById(R.id.feedbackCtv));
        list = Pages.nextPage();
    }

    @Test
    public void aRepliedMessageIsRatedOnceAndAnUnrepliedOneNotAtAll() {
        View detail = open("202611150001");
        Pages.waitFor(detail, "租房提取每年可以提取几次？");
        // The detail shows the sender's masked identifiers and the message type alongside the
        // question.
        assertTrue(Screens.texts(detail).containsAll(List.of("130**************4", "138*******0", "提取咨询")));
        assertEquals("租房提取可按月或按年办理，每年提取额度不超过规定标准。", text(detail, R.id.replyTv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evaluateRg).getVisibility());
        // Submitting before a rating is chosen only brings the prompt to pick one; after choosing,
        // the submit succeeds, the chosen rating shows and the rate button is hidden.
        Pages.tapText(detail, "提交评价");
        Pages.dialogWith("请选择评价");
        Pages.tapText(detail, "满意");
        Pages.tapText(detail, "提交评价");
        Pages.dialogWith("评价成功");
        assertEquals("满意", text(detail, R.id.fractionTv));
        assertEquals(View.GONE, detail.findViewById(R.id.evaluateBtn).getVisibility());

        // A second lookup of the same number shows the stored rating and hides the rating group,
        // so the message cannot be rated again.
        View again = open("202611150001");
        Pages.waitFor(again, "租房提取每年可以提取几次？");
        assertEquals("满意", text(again, R.id.fractionTv));
        assertEquals(View.GONE, again.findViewById(R.id.evaluateRg).getVisibility());

        View unreplied = open("202612020001");
        Pages.waitFor(unreplied, "希望增加贷款进度的消息提醒。");
        assertEquals("您的留言还暂未回复，请稍后查询", text(unreplied, R.id.replyTv));
        assertEquals(View.GONE, unreplied.findViewById(R.id.evaluateBtn).getVisibility());
    }

    @Test
    public void aLookupWhileTheServerIsDownShowsTheNetworkError() {
        // With the server stopped, the lookup opens no page, and the error comes as a dialog on
        // the list page.
        FundServer.stop();
        ((EditText) list.findViewById(R.id.searchEt)).setText("202611150001");
        Pages.tapText(list, "查询");
        Pages.dialogWith("网络异常，请稍后重试");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Types the number into the list's search field, taps the query button and returns the page it
     * starts.
     */
    private View open(String number) {
        ((EditText) list.findViewById(R.id.searchEt)).setText(number);
        Pages.tapText(list, "查询");
        return Pages.nextPage();
    }
}
