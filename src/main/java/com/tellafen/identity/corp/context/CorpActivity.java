/*
 * Result screen of the company flow once the agent's own check has ended. initData takes the
 * CorpInfoModel from the intent, and showResult parses the person-check JSON held in the model,
 * copies its code, message and second verify code into the model, and shows the name and message.
 * The next button then forwards the model as an activity start or as a package-bound broadcast,
 * chosen by a string resource. onNewIntent runs the same steps when the screen is reached again.
 */
package com.tellafen.identity.corp.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tellafen.identity.R;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.model.CorpInfoModel;

import org.json.JSONObject;

/**
 * The v1 company screen the person's verification comes back to (ITT_TYPE 1 when it passed, else
 * 0): shows the person's result and hands the model to the host.
 */
public class CorpActivity extends BaseActivity {
    private CorpInfoModel corpInfoModel;

    @Override
    protected int setContentViewId() {
        return R.layout.identity_activity_corp;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected boolean initData(Intent intent, Bundle savedInstanceState) {
        corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
        // Returns false when the ITT_MODEL extra is missing.
        return corpInfoModel != null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.corp_result_next_tv).setOnClickListener(this);
        // A missing ITT_TYPE means 0, so the person's own return code is kept (see showResult).
        showResult(getIntent().getIntExtra("ITT_TYPE", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of those from the first
        // launch.
        setIntent(intent);
        // showResult runs only when the new intent carries a model.
        if (initData(intent, null)) {
            showResult(intent.getIntExtra("ITT_TYPE", 0));
        }
    }

    private void showResult(int type) {
        String message;
        try {
            JSONObject result = new JSONObject(corpInfoModel.getJbResult());
            corpInfoModel.setPersonReturnCode(result.optString("returnCode"));
            corpInfoModel.setPersonReturnMessage(result.optString("returnMessage"));
            corpInfoModel.setSecondVerifyCode(result.optString("secondVerifyCode"));
            message = result.optString("returnMessage");
        } catch (Exception e) {
            message = getString(R.string.identity_submit_fail);
        }
        // Type 1 forces "0000". Any other type keeps the person's returnCode, which is still the
        // earlier value when the JSON could not be parsed.
        corpInfoModel.setReturnCode(type == 1 ? "0000" : corpInfoModel.getPersonReturnCode());
        corpInfoModel.setReturnMessage(message);
        ((TextView) findViewById(R.id.corp_result_name_tv)).setText(corpInfoModel.getFullName());
        ((TextView) findViewById(R.id.corp_result_msg_tv)).setText(message);
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.corp_result_next_tv) {
            // A resource value of "0" starts the sdk_end_corp action; any other value sends the
            // broadcast instead. Both are limited to this package.
            if ("0".equals(getString(R.string.identity_result_type))) {
                startActivity(new Intent(getString(R.string.sdk_end_corp)).putExtra("ITT_MODEL", corpInfoModel).setPackage(getPackageName()));
            } else {
                PalUtils.sendBrc(getApplicationContext(), corpInfoModel, getString(R.string.identity_corp_verify_brc));
            }
            // Runs after either branch, so the screen closes once the model has been handed on.
            finish();
        }
    }

    @Override
    protected void handleMessage(BaseActivity activity, Message msg) {
    }
}
