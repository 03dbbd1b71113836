/*
 * Runs the add-feedback form for AddFeedbackFragment. For a logged-in user it prefills the
 * identity fields. It loads a two-level feedback type tree through the presenter and lets the user
 * pick a type, request an SMS code and submit. The chosen parent and child Tree nodes are shared
 * state: the picker writes them and submit reads them. On success, onAddResult shows the returned
 * acceptance number, offers to copy it, and then leaves the screen.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.AddFeedbackFragment;
import cn.com.norronix.hbgjj.model.Tree;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.AppUtils;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.widget.InputEditText;
import cn.com.norronix.library.widget.VerifyCodeView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class AddFeedbackViewDelegate extends AbstractViewDelegate<AddFeedbackFragment> {

    @BindView(R.id.typeEt)
    EditText typeEt;
    @BindView(R.id.nameEt)
    InputEditText nameEt;
    @BindView(R.id.idcardEt)
    InputEditText idcardEt;
    @BindView(R.id.phoneEt)
    InputEditText phoneEt;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.verifyCodeEt)
    InputEditText verifyCodeEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;
    /**
     * Built on the first type click that has types loaded, then reused. It is never rebuilt, so it
     * keeps the type lists it was given then.
     */
    private OptionsPickerView typePv;
    /**
     * Top-level type nodes, each carrying its own child list. It stays null until a getTypes
     * response assigns its body.
     */
    private List<Tree> types;
    /**
     * The picked type pair. child stays null until the picker reports a selection, and
     * onSubmitClick uses that null as its "no type chosen" check.
     */
    private Tree parent;
    private Tree child;

    public AddFeedbackViewDelegate(AddFeedbackFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);

        User user = User.get();
        // A logged-in user's name, ID number and phone are filled from the account. The phone
        // field shows the masked mobile, while mobile() sends the real one.
        if (user.isLoggedIn()) {
            nameEt.setText(user.getRealName());
            nameEt.setListenerKey(false);
            idcardEt.setText(user.idNum);
            idcardEt.setListenerKey(false);
            phoneEt.setText(user.getInfo().getEncrypMobile());
            phoneEt.setListenerKey(false);
        }

        // This preload assigns the body whatever the outcome. onTypeClick loads again if types is
        // still null.
        presenter.getTypes(response -> types = response.body);
    }

    @OnClick(R.id.typeEt)
    void onTypeClick() {
        KeyboardUtils.hideSoftInput(getContext());
        // With no types yet, fetch them and call onTypeClick again on success, so the picker opens
        // once the data arrives. On failure only a tip is shown.
        if (types == null) {
            presenter.getTypes(response -> {
                if (response.isSuccess()) {
                    types = response.body;
                    onTypeClick();
                } else {
                    showTips(TipDialog.TYPE_INFO, response.msg);
                }
            });
            return;
        }

        if (typePv == null) {
            // option1 indexes types and option2 indexes that parent's child list. For example,
            // option1 1 with option2 0 picks the first child of the second type, and typeEt shows
            // both names separated by a space.
            typePv = PickerUtils.buildDataView(typeEt, (option1, option2, option3, v) -> {
                parent = types.get(option1);
                child = parent.child.get(option2);
                typeEt.setText(parent.name + " " + child.name);
            }, (confirm) -> {
                if (confirm) {
                    typePv.returnData();
                }
                typePv.dismiss();
            });
            // The second-level lists are built in the same order as types, so entry i holds
            // types.get(i).child, matching the first level index for index.
            typePv.setPicker(types, new ArrayList<ArrayList<Tree>>() {{
                for (Tree tree : types) {
                    add(tree.child);
                }
            }});
        }
        typePv.show();
    }

    @OnClick({R.id.getVerifyCodeTv})
    public void getVerifyCodeClick() {
        presenter.getVerifyCode(mobile(), response -> {
            if (!response.isSuccess()) {
                // Only a failed request calls revert on the code button. Either outcome shows the
                // server message as a tip.
                getVerifyCodeTv.revert();
                showTips(TipDialog.TYPE_FAIL, response.msg);
            } else {
                showTips(TipDialog.TYPE_SUCCESS, response.msg);
            }
        });
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String name = nameEt.getText().toString();
        String idCard = idcardEt.getText().toString();
        String phone = mobile();
        String content = contentEt.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();
        // Checks run in this order and stop at the first missing value, showing a single tip. The
        // type is checked through child, not through typeEt's text.
        if (TextUtils.isEmpty(name)) {
            showTips(TipDialog.TYPE_INFO, "请输入留言人");
        } else if (TextUtils.isEmpty(idCard)) {
            showTips(TipDialog.TYPE_INFO, "请输入身份证");
        } else if (child == null) {
            showTips(TipDialog.TYPE_INFO, "请选择类型");
        } else if (TextUtils.isEmpty(content)) {
            showTips(TipDialog.TYPE_INFO, "请输入留言内容");
        } else if (TextUtils.isEmpty(phone)) {
            showTips(TipDialog.TYPE_INFO, "请输入手机号码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showTips(TipDialog.TYPE_INFO, "请输入验证码");
        } else {
            presenter.add(name, idCard, phone, verifyCode, parent, child, content, response -> onAddResult(response));
        }
    }

    /**
     * The mobile the code goes to and is checked against: a logged-in user's own, which phoneEt
     * shows masked, otherwise the one typed.
     */
    private String mobile() {
        User user = User.get();
        return user.isLoggedIn() ? user.getInfo().sjhm : phoneEt.getText().toString();
    }

    private void onAddResult(EPResponse<JsonElement> response) {
        if (response.isSuccess()) {
            // On success response.msg holds the acceptance number. Both buttons end in
            // presenter.onBackPressed: the copy button reaches it through the callback of its tip,
            // the other button directly.
            new AlertDialog.Builder(getContext())
                    .setTitle("提交成功")
                    .setMessage("您的受理号为" + response.msg + "，可用于查询留言详情")
                    .setPositiveButton("复制受理号", (dialog, which) -> {
                        dialog.dismiss();
                        AppUtils.copyText(response.msg);
                        showTips(TipDialog.TYPE_SUCCESS, "受理号已复制到剪切板", v -> presenter.onBackPressed());
                    })
                    .setNegativeButton("知道了",(dialog,which) -> presenter.onBackPressed())
                    .create()
                    .show();
        } else {
            showTips(TipDialog.TYPE_FAIL, response.msg);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_feedback_add;
    }
}
