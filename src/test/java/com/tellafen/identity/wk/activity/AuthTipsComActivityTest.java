/*
 * Drives company verification by bank payment under Robolectric against a local IdentityServer,
 * with the liveness screen fed a fixed face. The main test ticks the payment option and fills in
 * the company and bank data, picking the first bank in the list. It then verifies the agent by ID
 * number and live face and returns to the company screen, which leads on to the amount screen.
 * There it types back the amount the server paid under the model's second verify code, and expects
 * the final intent to report success for the same company. The second test checks that refused
 * storage permission is not requested repeatedly.
 */
package com.tellafen.identity.wk.activity;

import static com.tellafen.identity.Flow.answer;
import static com.tellafen.identity.Flow.await;
import static com.tellafen.identity.Flow.click;
import static com.tellafen.identity.Flow.next;
import static com.tellafen.identity.Flow.started;
import static com.tellafen.identity.Flow.text;
import static com.tellafen.identity.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.tellafen.identity.Flow;
import com.tellafen.identity.R;
import com.tellafen.identity.corp.context.MoneyAuthActivity;
import com.tellafen.identity.model.CorpInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.identity.IdentityServer;

/**
 * The company flow by payment: the company's data and account, its agent's live face, the service's
 * payment into the account, and the amount told back.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTipsComActivityTest {
    private IdentityServer server;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        // The face is supplied before any screen starts so the liveness step needs no camera.
        FaceLivenessActivity.supplyFace(Flow.face());
    }

    @After
    public void tearDown() {
        // Cleared so the supplied face does not reach other tests.
        FaceLivenessActivity.supplyFace(null);
        server.stop();
    }

    @Test
    public void aCompanyIsVerifiedByTheAmountPaidIntoItsAccount() {
        AuthTipsComActivity tips = Robolectric.buildActivity(AuthTipsComActivity.class).setup().get();
        ((CheckBox) tips.findViewById(R.id.ck_money)).setChecked(true);
        click(tips, R.id.btn_auth_tips_confirm);

        // The company screen is built from the intent the tips screen started, and its controller
        // is kept so a later intent can be delivered to the same instance.
        ActivityController<CompanyDataAuthActivity> companyScreen =
                Robolectric.buildActivity(CompanyDataAuthActivity.class, started(CompanyDataAuthActivity.class.getName())).setup();
        CompanyDataAuthActivity company = companyScreen.get();
        type(company, R.id.corp_corpname_et, "河北恒信科技有限公司");
        type(company, R.id.corp_uscc_et, "91130100MA0ABCDE1X");
        type(company, R.id.corp_faren_name_et, "王五");
        type(company, R.id.corp_bankaccount_et, "1302010109000123456");
        type(company, R.id.corp_accountname_et, "河北恒信科技有限公司");
        click(company, R.id.corp_banktype_tv);
        // The bank list is answered by clicking its first row, whose name must then appear on the
        // bank field.
        answer(company, BankListActivity.class, banks -> {
            ListView list = banks.findViewById(R.id.lv_bank);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        });
        assertEquals("中国工商银行", text(company, R.id.corp_banktype_tv));
        click(company, R.id.corp_auth_tv);

        TakeIDCardPhotoActivity agent = next(TakeIDCardPhotoActivity.class);
        type(agent, R.id.et_take_idcard_photo_name, "王五");
        type(agent, R.id.et_take_idcard_photo_number, "130104197803035678");
        click(agent, R.id.btn_take_idcard_photo_next);
        click(next(AuthTips2Activity.class), R.id.btn_auth_tips2_confirm);
        // The liveness screen takes no input here; the supplied face lets the flow move on to
        // photo confirmation.
        next(FaceLivenessExpActivity.class);
        click(next(ConfirmLivingPhotoActivity.class), R.id.btn_confirm_living_photo_confirm);

        AuthMsgActivity person = next(AuthMsgActivity.class);
        // The agent's check passes, but the company still waits for the payment step.
        assertEquals("认证通过，待验证打款", text(person, R.id.tv_auth_msg_msg));
        click(person, R.id.btn_auth_msg_confirm);
        // Hands the newest intent started for the company screen to the kept instance, which moves
        // the flow to the amount screen.
        companyScreen.newIntent(started(CompanyDataAuthActivity.class.getName()));

        MoneyAuthActivity money = next(MoneyAuthActivity.class);
        // The model in the ITT_MODEL extra holds the second verify code under which the server
        // recorded the amount it paid.
        CorpInfoModel model = (CorpInfoModel) money.getIntent().getSerializableExtra("ITT_MODEL");
        type(money, R.id.money_money_et, server.paidAmount(model.getSecondVerifyCode()));
        click(money, R.id.money_next_tv);

        // The outcome is read from the last intent started with the action named by sdk_end_corp;
        // it must carry return code 0000 and the USCC typed earlier.
        Intent result = started(RuntimeEnvironment.getApplication().getString(R.string.sdk_end_corp));
        CorpInfoModel verified = (CorpInfoModel) result.getSerializableExtra("ITT_MODEL");
        assertEquals("0000", verified.getReturnCode());
        assertEquals("91130100MA0ABCDE1X", verified.getUscc());
        // The amount screen closes asynchronously, so the test waits for it to finish.
        await(money::isFinishing, "money screen closing");
    }

    @Test
    public void storageThatTheSystemRefusesIsNotAskedForAgainAndAgain() {
        // The tips screen must not ask again for storage access once the system refuses it.
        assertFalse(Flow.asksAgainWhenStorageIsRefused(Robolectric.buildActivity(AuthTipsComActivity.class).setup().get()));
    }
}
