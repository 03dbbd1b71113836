/*
 * Lets the user enter a deposit base and pick a loan term from a fixed list, then shows the amount
 * the LoanFormFragment presenter computes. The chosen term's code is kept as the number field's
 * tag while its display name is shown as text. Submission sends the typed amount and that code,
 * and onResult writes the formatted result or shows the error.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.calculate;

import android.support.v4.util.Consumer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.calculate.LoanFormFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

public class LoanFormViewDelegate extends AbstractViewDelegate<LoanFormFragment> {
    @BindView(R.id.moneyEt)
    EditText moneyEt;
    @BindView(R.id.numberEt)
    EditText numberEt;
    @BindView(R.id.resultTv)
    TextView resultTv;

    /**
     * Created on first use and then reused, so its scroll position and listeners persist across
     * openings.
     */
    OptionsPickerView yearOpv;
    /**
     * Index of the last confirmed term in LOAN_YEAR. It starts at 0, so the picker first opens on
     * the first entry.
     */
    int numberIndex;

    public LoanFormViewDelegate(LoanFormFragment mPresenter) {
        super(mPresenter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_calculate_loan_form;
    }

    @OnClick(R.id.numberEt)
    void onNumberClick(TextView view) {
        KeyboardUtils.hideSoftInput(getContext());
        if (yearOpv == null) {
            // The button callback gets true for confirm. Confirm calls returnData, which passes
            // the current selection to the listener set in buildPicker. Either button then
            // dismisses the picker.
            yearOpv = buildPicker(view, BaseValue.LoanHolder.LOAN_YEAR, b -> {
                if (b) {
                    yearOpv.returnData();
                }
                yearOpv.dismiss();
            });
        }
        // Reopens the picker on the last confirmed term rather than wherever it was scrolled
        // before a cancel.
        yearOpv.setSelectOptions(numberIndex);
        yearOpv.show();
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String money = moneyEt.getText().toString();
        // Reads the code stored by the picker, not the visible text. The tag stays null until a
        // term has been confirmed, so the check below catches that case.
        String number = (String) numberEt.getTag();
        // The checks run in order and stop at the first empty input, so only one tip is shown.
        if (TextUtils.isEmpty(money)) {
            showTips(TipDialog.TYPE_INFO, "请输入借款人缴存基数");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showTips(TipDialog.TYPE_INFO, "请选择贷款期限");
            return;
        }
        // Clears the previous result first, so a failed request leaves no stale figure on screen.
        resultTv.setText("");
        presenter.calculate(money, number, this::onResult);
    }

    void onResult(EPResponse<String> response) {
        if (response.isSuccess()) {
            // The body is formatted by moneyIntStr and the unit character is appended.
            resultTv.setText(ValidateUtils.moneyIntStr(response.body) + "元");
        } else {
            showTips(TipDialog.TYPE_FAIL, response.msg);
        }
    }

    /**
     * 构建Picker
     *
     * @param view     显示值的view
     * @param list     数据列表
     * @param callback 按键回调
     */
    private OptionsPickerView buildPicker(TextView view, List<BaseValue> list, Consumer<Boolean> callback) {
        // Picking option 2, for example, sets numberIndex to 2, the tag to list.get(2).code and
        // the text to list.get(2).name. Only the first wheel is used.
        OptionsPickerView picker = PickerUtils.buildDataView(view, (option1, option2, option3, v) -> {
            numberIndex = option1;
            BaseValue value = list.get(numberIndex);
            view.setTag(value.code);
            view.setText(value.name);
        }, callback);
        picker.setPicker(list);
        return picker;
    }
}
