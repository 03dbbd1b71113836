/*
 * Collects and submits a signing application inside a DeductionSigningFragment host. onCreateView
 * fills grzh from the user's account and jkrxm and getEncrypJkrzjh from the host's signing. It
 * derives the start month from today and the end month from xyksrq plus dkqs months, and stores
 * each Date as its row's tag. The ID-card row picks pictures with AlbumDataBinder, uploads them
 * with UploadDataBinder and keeps the uploaded list as its tag. Submit reads those tags, calls the
 * host's apply, and shows a result dialog that, on success, leads to the printable agreement.
 */
package cn.com.norronix.hbgjj.fragment.service.deduction;

import android.content.Context;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.service.DeductionSigningFragment;
import cn.com.norronix.hbgjj.model.UploadFile;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.presenter.data.overt.AlbumDataBinder;
import cn.com.norronix.hbgjj.presenter.data.service.UploadDataBinder;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.TimeUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplyFragment extends BaseFragment<AbstractViewDelegate, AbstractDataBinder> {
    /**
     * Host found in onAttachContext; onCreateView and submit read its entity, id and get().
     */
    DeductionSigningFragment presenter;
    AlbumDataBinder albumDataBinder;
    UploadDataBinder uploadDataBinder;
    @BindView(R.id.grzhRtv)
    PureRowTextView grzhRtv;
    @BindView(R.id.hkrxmRtv)
    PureRowTextView hkrxmRtv;
    @BindView(R.id.hkrzjhRtv)
    PureRowTextView hkrzjhRtv;
    @BindView(R.id.xyksrqRtv)
    PureRowTextView xyksrqRtv;
    @BindView(R.id.xyjsrqRtv)
    PureRowTextView xyjsrqRtv;
    @BindView(R.id.idcardRtv)
    PureRowTextView idcardRtv;
    TimePickerView ksrqPv;
    TimePickerView jsrqPv;

    @Override
    protected void onAttachContext(Context context) {
        // presenter is set only when the current fragment is a DeductionSigningFragment, and
        // onCreateView dereferences it right away.
        if (SimpleActivity.getFragment(context) instanceof DeductionSigningFragment) {
            presenter = (DeductionSigningFragment) SimpleActivity.getFragment(context);
        }
    }

    @Override
    protected Class<AbstractViewDelegate> getViewDelegateClass() {
        return null;
    }

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_deduction_apply, container, false);
        ButterKnife.bind(this, rootView);
        // Binders are created with the view and released in onDestroy.
        albumDataBinder = new AlbumDataBinder(this);
        uploadDataBinder = new UploadDataBinder(this);
        grzhRtv.setText(User.get().getUserAccount().grzh);
        hkrxmRtv.setText(presenter.entity.signing.jkrxm);
        hkrzjhRtv.setText(presenter.entity.signing.getEncrypJkrzjh());

        Calendar nowtime = Calendar.getInstance();
        nowtime.setTime(new Date());
        String dkzt = presenter.entity.dkzt;
        // For the seven listed dkzt codes the start moves two months later, so a March start
        // becomes May; any other code, including null, keeps the current month.
        if ("40".equals(dkzt) || "43".equals(dkzt) || "45".equals(dkzt) || "47".equals(dkzt) || "48".equals(dkzt) || "49".equals(dkzt) || "50".equals(dkzt)){
            nowtime.add(Calendar.MONTH, 2);
        }
        Date start = nowtime.getTime();
        xyksrqRtv.setText(TimeUtils.date2String(start, "yyyy-MM"));
        // The tag holds the Date that submit formats as yyyyMM; the text is only for display.
        xyksrqRtv.setTag(start);

        //协议开始日期
        Date xyksrq = TimeUtils.string2Date(presenter.entity.signing.xyksrq, new SimpleDateFormat("yyyyMM"));
        // If xyksrq does not parse, the end row gets no text or tag, and jsrq is null at submit.
        if (xyksrq != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(xyksrq);
            //计算协议结束日期
            calendar.add(Calendar.MONTH, ValidateUtils.getNumber(presenter.entity.dkqs, 0));
            // With dkqs 240, for example, the end lands twenty years after the xyksrq month.
            Date end = calendar.getTime();
            xyjsrqRtv.setText(TimeUtils.date2String(end, "yyyy-MM"));
            xyjsrqRtv.setTag(end);
        }
        return rootView;
    }

    @OnClick(R.id.xyksrqRtv)
    void onKsrqClick(TextView view) {
    }

    @OnClick(R.id.xyjsrqRtv)
    void onJsrqClick(TextView view) {
    }

    @OnClick(R.id.idcardRtv)
    void onIdcardClick(TextView view) {
        // Upload starts only after the album pick succeeds; either failure shows that step's msg.
        albumDataBinder.multipleChoice(albumresponse -> {
            if (albumresponse.isSuccess()) {
                uploadDataBinder.uploadPictures(1, "4014001", "本人身份证（正反面）", albumresponse.body, uploadresponse -> {
                    if (uploadresponse.isSuccess()) {
                        // The row shows the uploaded count, for example 已上传(2张) for two files, and
                        // the tag keeps the list for submit.
                        view.setText("已上传(" + uploadresponse.body.size() + "张)");
                        view.setTag(uploadresponse.body);
                    } else {
                        showTips(TipDialog.TYPE_FAIL, uploadresponse.msg);
                    }
                });
            } else {
                showTips(TipDialog.TYPE_FAIL, albumresponse.msg);
            }
        });
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // Both dates come from the row tags set in onCreateView.
        Date ksrq = (Date) xyksrqRtv.getTag();
        Date jsrq = (Date) xyjsrqRtv.getTag();
        // The pictures of the ID card uploaded on idcardRtv, if any.
        List<UploadFile> sfzbm = idcardRtv.getTag() == null ? new ArrayList<>() : (List<UploadFile>) idcardRtv.getTag();
        // Only a missing start date blocks submit; an empty picture list is sent as is.
        if (ksrq == null) {
            showTips(TipDialog.TYPE_INFO, "请选择协议开始日期");
        } else {
            // Dates go out in yyyyMM, the same form xyksrq is parsed from.
            presenter.get().apply(presenter.entity.stateid, TimeUtils.date2String(ksrq, "yyyyMM"), TimeUtils.date2String(jsrq, "yyyyMM"), sfzbm, response -> {
                // The dialog cannot be cancelled and shows the server msg, or a success or failure
                // text when msg is empty.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "冲还贷签约" + (response.isSuccess() ? "成功" : "失败"))
                        .setPositiveButton(R.string.i_know, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            if (response.isSuccess()) {
                                // Only a successful response leads back through the host when this
                                // button is used.
                                presenter.onBackPressed();
                            }
                        });
                if (response.isSuccess()) {
                    // On success this second setPositiveButton call overrides the first, so the
                    // positive button opens the print route instead.
                    builder.setPositiveButton("前往材料打印", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        ARouter.getInstance().build(RouterUtil.getUri("/service/print/file"))
                                .withString("id", presenter.id)
                                .withString("type", "5")
                                .withString("title", "委托扣划签约协议")
                                .navigation(getContext());
                    });
                }
                builder.create().show();
            });
        }
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onCreateView created the binders.
        if (uploadDataBinder != null) {
            uploadDataBinder.destroy();
        }
        if (albumDataBinder != null) {
            albumDataBinder.destroy();
        }
        super.onDestroy();
    }
}
