/*
 * Screen for a check that has gone to manual audit. It shows a fixed notice and the second verify
 * code from its intent, and its confirm button ends the flow with return code 1001. For ITT_TYPE 2
 * it fills the company model from the intent and starts the company end action. Any other type
 * builds a JSON result with the same three fields and starts the person end action, adding the
 * name and number held in PublicStaticData. The started intent is bound to this package, and the
 * screen then finishes.
 */
package com.tellafen.identity.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellafen.identity.R;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.wk.utils.PublicStaticData;

import org.json.JSONObject;

/**
 * The video is with a reviewer: shows the code of the case and hands it back as a result waiting
 * for review (1001).
 */
public class ManualAuditMsgActivity extends WKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_audit_msg);
        // These are read once at creation and captured as finals by the click handler below.
        final int type = getIntent().getIntExtra("ITT_TYPE", 0);
        final String secondVerifyCode = getIntent().getStringExtra("secondVerifyCode");
        final String message = getString(R.string.identity_manual_tip);
        ((TextView) findViewById(R.id.tv_manual_audit_msg)).setText(message);
        ((TextView) findViewById(R.id.tv_manual_audit_code)).setText(secondVerifyCode);
        findViewById(R.id.btn_manual_audit_msg_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (type == 2) {
                    // The type 2 branch relies on the intent carrying an ITT_MODEL extra.
                    CorpInfoModel model = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
                    model.setReturnCode("1001");
                    model.setReturnMessage(message);
                    model.setSecondVerifyCode(secondVerifyCode);
                    intent = new Intent(getString(R.string.sdk_end_corp)).putExtra("ITT_MODEL", model);
                } else {
                    JSONObject jbResult = new JSONObject();
                    try {
                        jbResult.put("returnCode", "1001");
                        jbResult.put("returnMessage", message);
                        jbResult.put("secondVerifyCode", secondVerifyCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On the person path the result travels as a JSON string, next to the name and
                    // card number kept in PublicStaticData.
                    intent = new Intent(getString(R.string.sdk_end))
                            .putExtra("fullName", PublicStaticData.idcardName)
                            .putExtra("cardNumber", PublicStaticData.idcardNumber)
                            .putExtra("jbResult", jbResult.toString());
                }
                // Only activities in this app can receive the result.
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
            }
        });
    }
}
