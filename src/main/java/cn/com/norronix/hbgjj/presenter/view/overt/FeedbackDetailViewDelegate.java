/*
 * Shows one feedback record for FeedbackDetailFragment and lets the user rate its reply.
 * initWidget starts a load whose result goes to onReslut, and the status view's retry repeats the
 * same load. onReslut fills the rows and chooses between showing the rating controls and showing
 * the stored rating. onEvaluateClick sends the chosen rating, and onEvaluateResult replaces the
 * controls with the rating text.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.fragment.overt.FeedbackDetailFragment;
import cn.com.norronix.hbgjj.model.FeedBack;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.MultipleStatusView;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.util.ViewHelper;

/**
 * 留言详情页
 */
public class FeedbackDetailViewDelegate extends AbstractViewDelegate<FeedbackDetailFragment> {

    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.numberRtv)
    PureRowTextView numberRtv;
    @BindView(R.id.nameRtv)
    PureRowTextView nameRtv;
    @BindView(R.id.idcardRtv)
    PureRowTextView idcardRtv;
    @BindView(R.id.phoneRtv)
    PureRowTextView phoneRtv;
    @BindView(R.id.typeRtv)
    PureRowTextView typeRtv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.replyTv)
    TextView replyTv;
    @BindView(R.id.evaluateRg)
    RadioGroup evaluateRg;
    @BindView(R.id.fractionTv)
    TextView fractionTv;

    /**
     * The label, radio group and button of the rating controls, always shown or hidden together
     * through ButterKnife.apply.
     */
    @BindViews({R.id.evaluateTv, R.id.evaluateRg, R.id.evaluateBtn})
    View[] fractionViews;
    /**
     * Rating labels, indexed by the rating number minus one.
     */
    @BindArray(R.array.feedback_fractionArray)
    String[] fractionArray;

    public FeedbackDetailViewDelegate(FeedbackDetailFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        presenter.load(this::onReslut);
        multipleStatusView.setOnRetryClickListener(v -> presenter.load(this::onReslut));
    }

    void onReslut(EPResponse<FeedBack> response) {
        if (response.isSuccess()) {
            multipleStatusView.showContent();

            FeedBack feedBack = response.body;
            numberRtv.setText(feedBack.messageNo);
            nameRtv.setText(feedBack.name);
            // The ID card and phone go through ObjectUtils.getEncryptStr, with positions 3 and 17
            // for the ID card and 3 and 10 for the phone.
            idcardRtv.setText(ObjectUtils.getEncryptStr(feedBack.idCardNum, 3, 17));
            phoneRtv.setText(ObjectUtils.getEncryptStr(feedBack.mobilePhone, 3, 10));
            typeRtv.setText(feedBack.messageTypeSName);
            contentTv.setText(feedBack.messageContent);
            // An empty reply shows a placeholder in the red colour, and a real reply uses the
            // title colour.
            replyTv.setTextColor(ContextCompat.getColor(getContext(), TextUtils.isEmpty(feedBack.replyContent) ? R.color.colorPrimary_aux_red : R.color.title));
            replyTv.setText(TextUtils.isEmpty(feedBack.replyContent) ? "您的留言还暂未回复，请稍后查询" : feedBack.replyContent);
            // Rating controls appear only when a reply exists and no rating is stored. Once
            // csrValue is set they are hidden and fractionTv shows the rating, so the two never
            // appear together.
            ButterKnife.apply(fractionViews, TextUtils.isEmpty(feedBack.csrValue) && !TextUtils.isEmpty(feedBack.replyContent) ? ViewHelper.VISIBLE : ViewHelper.GONE);
            fractionTv.setVisibility(!TextUtils.isEmpty(feedBack.csrValue) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(feedBack.csrValue)) {
                // The number that ValidateUtils.getNumber takes from csrValue, minus one, indexes
                // fractionArray, so a rating of 3 picks fractionArray[2].
                fractionTv.setText(ObjectUtils.getArrayIndex(fractionArray, ValidateUtils.getNumber(feedBack.csrValue, 1) - 1, 0));
            }
        } else {
            // A network failure shows the no-network state, and any other failure shows the server
            // message as an error. Retry was wired in initWidget.
            if (response.isNetError()) {
                multipleStatusView.showNoNetwork();
            } else {
                multipleStatusView.showError(response.msg);
            }
        }
    }

    @OnClick(R.id.evaluateBtn)
    void onEvaluateClick() {
        // With none checked there is no rating to send. The tag holds the rating value sent.
        RadioButton rb = evaluateRg.findViewById(evaluateRg.getCheckedRadioButtonId());
        if (rb == null) {
            showTips(TipDialog.TYPE_INFO, "请选择评价");
            return;
        }
        String fraction = (String) rb.getTag();
        presenter.evaluate(fraction, this::onEvaluateResult);
    }

    void onEvaluateResult(EPResponse<String> response) {
        if (response.isSuccess()) {
            // After a successful rating the controls are hidden. response.body is mapped to a
            // label the same way csrValue is in onReslut.
            ButterKnife.apply(fractionViews, ViewHelper.GONE);
            fractionTv.setVisibility(View.VISIBLE);
            fractionTv.setText(ObjectUtils.getArrayIndex(fractionArray, ValidateUtils.getNumber(response.body, 1) - 1, 0));
            showTips(TipDialog.TYPE_SUCCESS, response.msg);
        } else {
            showTips(TipDialog.TYPE_FAIL, response.msg);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_feedback_detail;
    }
}
