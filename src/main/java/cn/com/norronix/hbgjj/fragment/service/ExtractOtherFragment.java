/*
 * Builds the "other withdrawal" screen itself, without a view delegate. It inflates its own
 * layout, binds views with ButterKnife and loads the account balance through
 * ExtractFundDataBinder. The user picks a withdrawal reason; its index is stored in type and
 * decides which document-number inputs are shown and which must be non-empty. A submit that passes
 * these checks waits two seconds through CommonTransformer, then shows a fixed message whose
 * button leaves the screen. No form value is sent in that path.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.BaseValue;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.presenter.data.service.ExtractFundDataBinder;
import cn.com.norronix.hbgjj.util.PickerUtils;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.suport.rx.CommonTransformer;
import cn.com.norronix.library.tools.KeyboardUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * 公积金服务-提取-其他
 *
 */
@Route(path = "/service/extract/other")
public class ExtractOtherFragment extends ToolbarFragment<AbstractViewDelegate, ExtractFundDataBinder> {
    /**
     * The binder is used here only for loadAccount.
     */
    @Override
    protected Class<ExtractFundDataBinder> getDataBinderClass() {
        return ExtractFundDataBinder.class;
    }

    /**
     * Returns null because onCreateView inflates and binds the layout directly.
     */
    @Override
    protected Class getViewDelegateClass() {
        return null;
    }

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.idcardTv)
    TextView idcardTv;
    @BindView(R.id.accountTv)
    TextView accountTv;
    @BindView(R.id.pzwjbhEt)
    TextView pzwjbhEt;//批准文件编号
    @BindView(R.id.zffypzbhEt)
    TextView zffypzbhEt;//支付费用凭证编号
    @BindView(R.id.gcyjsbgbhEt)
    TextView gcyjsbgbhEt;//工程预决算报告编号
    @BindView(R.id.fwaqjdzmEt)
    TextView fwaqjdzmEt;//房屋安全鉴定证明
    @BindView(R.id.bdcqzhEt)
    TextView bdcqzhEt;//不动产权证号
    @BindView(R.id.dbzbhEt)
    TextView dbzbhEt;//低保证编号
    @BindView(R.id.ldnljdzmbhEt)
    TextView ldnljdzmbhEt;//劳动能力鉴定证明编号
    @BindView(R.id.hjzxzmbhEt)
    TextView hjzxzmbhEt;//户籍注销证明编号

    /**
     * The inputs shown for reason index 0.
     */
    @BindViews({R.id.pzwjbhEt, R.id.zffypzbhEt, R.id.gcyjsbgbhEt})
    View[] views1;
    /**
     * The inputs shown for reason index 1. This group shares zffypzbhEt and gcyjsbgbhEt with
     * views1.
     */
    @BindViews({R.id.fwaqjdzmEt, R.id.bdcqzhEt, R.id.zffypzbhEt, R.id.gcyjsbgbhEt})
    View[] views2;
    /**
     * Every optional input. The whole group is hidden before one reason's group is shown.
     */
    @BindViews({R.id.pzwjbhEt, R.id.zffypzbhEt, R.id.gcyjsbgbhEt, R.id.fwaqjdzmEt, R.id.bdcqzhEt, R.id.dbzbhEt, R.id.ldnljdzmbhEt, R.id.hjzxzmbhEt})
    View[] all;

    @BindView(R.id.submitBtn)
    View submitBtn;

    /**
     * Index of the chosen reason in EXTRACT_TQYY. It keeps its default of 0 until a pick, but the
     * submit button stays hidden until then.
     */
    int type;
    /**
     * Created on the first tap and reused afterwards.
     */
    OptionsPickerView typePv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_extract_other, container, false);
        initToolbarView(view, "其他提取");
        ButterKnife.bind(this, view);
        // The user is read once here, and the account callback below uses that same object.
        final User user = User.get();
        // Loading stays visible until the account response arrives.
        multipleStatusView.showLoading();
        // Hidden so that a submit cannot happen before a reason is picked.
        submitBtn.setVisibility(View.GONE);
        ButterKnife.apply(all, new ButterKnife.Action<View>() {
            @Override
            public void apply(@NonNull View view, int index) {
                view.setVisibility(View.GONE);
            }
        });
        // On success, the callback shows the content and fills in the name, the id card from
        // getEncrypIdCard and the grzhye balance formatted by moneyStr with "元" appended. On
        // failure it shows the response msg in the status view.
        getDataBinder().loadAccount(apiModelResponse -> {
            if (apiModelResponse.isSuccess()) {
                multipleStatusView.showContent();
                nameTv.setText(user.getRealName());
                idcardTv.setText(user.getEncrypIdCard());
                accountTv.setText(ValidateUtils.moneyStr(((Account) apiModelResponse.body).grzhye) + "元");
            } else {
                multipleStatusView.showError(apiModelResponse.msg);
            }
        });
        return view;
    }

    @OnClick(R.id.tqyyTv)
    void onJcClick(TextView view) {
        if (typePv == null) {
            // The first callback runs with the chosen indices once the picker returns its data.
            typePv = PickerUtils.buildDataView(view, (options1, option2, options3, v) -> {
                type = options1;
                submitBtn.setVisibility(View.VISIBLE);
                view.setText(BaseValue.LoanHolder.EXTRACT_TQYY.get(options1).getPickerViewText());
                // Everything is hidden first because the groups overlap and a previous choice may
                // have left fields visible. For example, switching from index 1 to 2 hides
                // fwaqjdzmEt and bdcqzhEt and then shows only dbzbhEt. An index above 4 leaves
                // every input hidden.
                ButterKnife.apply(all, new ButterKnife.Action<View>() {
                    @Override
                    public void apply(@NonNull View view, int index) {
                        view.setVisibility(View.GONE);
                    }
                });
                if (options1 == 0) {
                    ButterKnife.apply(views1, new ButterKnife.Action<View>() {
                        @Override
                        public void apply(@NonNull View view, int index) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (options1 == 1) {
                    ButterKnife.apply(views2, new ButterKnife.Action<View>() {
                        @Override
                        public void apply(@NonNull View view, int index) {
                            view.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (options1 == 2) {
                    dbzbhEt.setVisibility(View.VISIBLE);
                } else if (options1 == 3) {
                    ldnljdzmbhEt.setVisibility(View.VISIBLE);
                } else if (options1 == 4) {
                    hjzxzmbhEt.setVisibility(View.VISIBLE);
                }
            }, select -> {
                // Only a confirm calls returnData, which delivers the selection to the callback
                // above; a cancel just closes the picker and keeps the previous type.
                if (select) {
                    typePv.returnData();
                }
                typePv.dismiss();
            });
        }
        // The keyboard is closed so it does not cover the picker.
        KeyboardUtils.hideSoftInput(getBaseActivity());
        // The list is set on every tap and is the same list that the selection callback indexes
        // into.
        typePv.setPicker(BaseValue.LoanHolder.EXTRACT_TQYY);
        typePv.show();
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The first failing check wins, and only emptiness is tested, so text made of spaces
        // passes. For type 1 the order is fwaqjdzmEt, bdcqzhEt, zffypzbhEt, then gcyjsbgbhEt.
        if (type == 0 && TextUtils.isEmpty(pzwjbhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的批准文件编号");
        } else if (type == 1 && TextUtils.isEmpty(fwaqjdzmEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的房屋安全鉴定证明");
        } else if (type == 1 && TextUtils.isEmpty(bdcqzhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的不动产权证号");
        } else if ((type == 0 || type == 1) && TextUtils.isEmpty(zffypzbhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的支付费用凭证编号");
        } else if ((type == 0 || type == 1) && TextUtils.isEmpty(gcyjsbgbhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的工程预决算报告编号");
        } else if (type == 2 && TextUtils.isEmpty(dbzbhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的低保证编号");
        } else if (type == 3 && TextUtils.isEmpty(ldnljdzmbhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的劳动能力鉴定证明编号");
        } else if (type == 4 && TextUtils.isEmpty(hjzxzmbhEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, "请输入正确的户籍注销证明编号");
        } else {
            // After checks pass, a 2000 ms timer runs through CommonTransformer. The dialog sits
            // in doFinally, so it appears once the timer stream ends for any reason.
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .compose(new CommonTransformer<Long>(ExtractOtherFragment.this, true))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AlertDialog dialog = new AlertDialog.Builder(getContext())
                                    .setMessage("本人或单位未提交相关证明材料，不能办理此项业务。")
                                    .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Closing the dialog also calls onBackPressed, so the
                                            // screen is left after the message is confirmed.
                                            onBackPressed();
                                        }
                                    }).create();
                            dialog.show();
                        }
                    }).subscribe();
        }
    }
}
