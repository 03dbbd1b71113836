/*
 * Collects a loan amount, a term and a repayment method, then lists the repayment breakdown that
 * the RepayFormFragment presenter returns. The method is chosen from a picker that stores its code
 * as the field's tag. The term and amount are typed directly. initWidget must run before any
 * result arrives, because it registers the two item types the result list contains and attaches
 * the adapter.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.calculate;

import android.graphics.Rect;
import android.support.v4.util.Consumer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.calculate.RepayFormFragment;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.RepayForm;
import cn.com.norronix.hbgjj.model.RepayInfo;
import cn.com.norronix.hbgjj.multitype.overt.RepayFormViewBinder;
import cn.com.norronix.hbgjj.multitype.overt.RepayInfoViewBinder;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RepayFormViewDelegate extends AbstractViewDelegate<RepayFormFragment> {
    @BindView(R.id.moneyEt)
    EditText moneyEt;
    @BindView(R.id.numberEt)
    EditText numberEt;
    @BindView(R.id.wayEt)
    EditText wayEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created with the delegate, so it already exists when initWidget attaches it to the list.
     */
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Position of the last confirmed method within the two-entry sublist. It starts at 0.
     */
    int wayIndex;
    /**
     * Built lazily on the first tap and then reused.
     */
    OptionsPickerView wayOpv;

    public RepayFormViewDelegate(RepayFormFragment mPresenter) {
        super(mPresenter);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_calculate_repay_form;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        // Only RepayInfo and RepayForm items have a binder, so the presenter's Items should
        // contain just these two classes.
        adapter.register(RepayInfo.class, new RepayInfoViewBinder());
        adapter.register(RepayForm.class, new RepayFormViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds 4dp below every row to space the entries apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = SizeUtils.dp2px(4.0F);
            }
        });
        // Turns off nested scrolling for this list, so it does not act as a nested scrolling child
        // of its parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick(R.id.wayEt)
    void onWayClick(TextView view) {
        KeyboardUtils.hideSoftInput(getContext());
        if (wayOpv == null) {
            // subList(0, 2) offers only the first two repayment methods, so indexes from the
            // picker run from 0 to 1. On confirm, returnData fires the select listener from
            // buildPicker. Both buttons dismiss the picker.
            wayOpv = buildPicker(view, BaseValue.LoanHolder.REPAYMENT_WAY.subList(0, 2), b -> {
                if (b) {
                    wayOpv.returnData();
                }
                wayOpv.dismiss();
            });
        }
        // Restores the last confirmed method when the picker reopens.
        wayOpv.setSelectOptions(wayIndex);
        wayOpv.show();
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String money = moneyEt.getText().toString();
        // Unlike the loan form, the term is typed and read from the field's text.
        String number = numberEt.getText().toString();
        // The tag stays null until a method is confirmed, which the third check catches.
        String way = (String) wayEt.getTag();

        // Checks run in the order amount, term, method, and the first empty one stops submission
        // with its tip.
        if (TextUtils.isEmpty(money)) {
            showTips(TipDialog.TYPE_INFO, "请输入贷款总额");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showTips(TipDialog.TYPE_INFO, "请输入贷款期限");
            return;
        }
        if (TextUtils.isEmpty(way)) {
            showTips(TipDialog.TYPE_INFO, "请选择还款方式");
            return;
        }
        presenter.calculate(money, number, way, this::onResult);
    }

    void onResult(EPResponse<Items> response) {
        if (response.isSuccess()) {
            // A success replaces the whole item list and redraws it. A failure leaves the previous
            // breakdown on screen and shows the message.
            adapter.setItems(response.body);
            adapter.notifyDataSetChanged();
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
        // For example, confirming index 1 sets wayIndex to 1 and copies that entry's code into the
        // tag and its name into the text.
        OptionsPickerView picker = PickerUtils.buildDataView(view, (option1, option2, option3, v) -> {
            wayIndex = option1;
            BaseValue value = list.get(wayIndex);
            view.setTag(value.code);
            view.setText(value.name);
        }, callback);
        picker.setPicker(list);
        return picker;
    }
}
