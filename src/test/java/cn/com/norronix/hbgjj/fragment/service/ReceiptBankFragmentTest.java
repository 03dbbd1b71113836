/*
 * Drives the receipt-bank picker against a freshly started fund server after a login. It checks
 * that the excludeCode query parameter hides one bank and that tapping a row finishes the page
 * with the chosen bank as a parcelable result. A later open without the parameter lists the full
 * set again, and its choice also returns a branch.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;
import cn.com.norronix.hbgjj.model.BaseValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReceiptBankFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
        Screens.logIn(server, "130102199001011234");
    }

    @Test
    public void theBankChosenGoesBackWithoutTheOneLeftOut() {
        // The excludeCode parameter drops that bank from the list; waitFor returns the texts it
        // saw, so the absence check runs on what was rendered.
        Activity banks = ServiceScreens.open("/service/receipt/bank?excludeCode=104");
        List<String> shown = ServiceScreens.waitFor(banks, "中国建设银行", "交通银行");
        assertFalse(shown.contains("中国银行"));

        RecyclerView list = banks.findViewById(R.id.recyclerView);
        // With one bank left out, position 1 is the second remaining row, which the test expects
        // to carry code 301 and tag 5.
        ServiceScreens.click(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(banks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        BaseValue bank = shadowOf(banks).getResultIntent().getParcelableExtra("bank");
        assertEquals("301", bank.code);
        assertEquals("5", bank.tag);
        // A bank chosen here comes back with no lhh extra.
        assertNull(shadowOf(banks).getResultIntent().getParcelableExtra("lhh"));

        // Leaving a bank out once does not lose it for later choices; 中国银行 comes with its branch
        Activity again = ServiceScreens.open("/service/receipt/bank");
        ServiceScreens.waitFor(again, "中国建设银行", "中国银行", "交通银行");
        RecyclerView all = again.findViewById(R.id.recyclerView);
        // With nothing excluded, position 1 is a different bank, and its result also carries an
        // lhh extra holding the branch code.
        ServiceScreens.click(all.findViewHolderForAdapterPosition(1).itemView);
        BaseValue lhh = shadowOf(again).getResultIntent().getParcelableExtra("lhh");
        assertEquals("104121004004", lhh.code);
    }
}
