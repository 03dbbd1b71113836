/*
 * Collects a reason and optional ID-card pictures, then sends a revoke request through the
 * DeductionSigningFragment that the hosting SimpleActivity shows. onAttachContext must find that
 * fragment before onCreateView runs, because onCreateView fills the account, name and ID rows from
 * User and from presenter.entity.signing. Tapping the ID-card row picks pictures through
 * AlbumDataBinder, uploads them through UploadDataBinder and keeps the uploaded list in the row's
 * tag. Submitting reads that tag and the reason, calls revoke and reports the outcome in a dialog
 * that cannot be cancelled.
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
import cn.com.norronix.library.widget.PureRowTextView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class RevokeFragment extends BaseFragment<AbstractViewDelegate, AbstractDataBinder> {
    @BindView(R.id.grzhRtv)
    PureRowTextView grzhRtv;
    @BindView(R.id.hkrxmRtv)
    PureRowTextView hkrxmRtv;
    @BindView(R.id.hkrzjhRtv)
    PureRowTextView hkrzjhRtv;
    @BindView(R.id.reasonEt)
    TextView reasonEt;
    @BindView(R.id.idcardRtv)
    PureRowTextView idcardRtv;
    /**
     * Set only when the hosting activity's current fragment is a DeductionSigningFragment.
     * onCreateView and onSubmitClick dereference it without a check, so the form works only under
     * that host.
     */
    DeductionSigningFragment presenter;
    AlbumDataBinder albumDataBinder;
    UploadDataBinder uploadDataBinder;

    @Override
    protected Class<AbstractViewDelegate> getViewDelegateClass() {
        return null;
    }

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof DeductionSigningFragment) {
            presenter = (DeductionSigningFragment) SimpleActivity.getFragment(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_deduction_revoke, container, false);
        ButterKnife.bind(this, rootView);
        // Both binders are created each time the view is created, after the views are bound, so
        // the click handlers below find them.
        albumDataBinder = new AlbumDataBinder(this);
        uploadDataBinder = new UploadDataBinder(this);
        grzhRtv.setText(User.get().getUserAccount().grzh);
        hkrxmRtv.setText(presenter.entity.signing.jkrxm);
        hkrzjhRtv.setText(presenter.entity.signing.getEncrypJkrzjh());
        return rootView;
    }

    @OnClick(R.id.idcardRtv)
    void onIdcardClick(final TextView tv) {
        // Two nested callbacks: the picker result feeds the upload, and only a successful upload
        // changes the row. For example, after two pictures upload, the row text carries the count
        // 2 and its tag holds the two-element list. A failure at either stage shows the message
        // and leaves any earlier tag in place.
        albumDataBinder.multipleChoice(response -> {
            if (response.isSuccess()) {
                uploadDataBinder.uploadPictures(1, "4014001", "本人身份证（正反面）", response.body, uploadResponse -> {
                    if (uploadResponse.isSuccess()) {
                        tv.setText("已上传(" + uploadResponse.body.size() + "张)");
                        // tv is idcardRtv itself, because the binding passes the clicked view, so
                        // this tag is what onSubmitClick reads back.
                        tv.setTag(uploadResponse.body);
                    } else {
                        showTips(TipDialog.TYPE_FAIL, uploadResponse.msg);
                    }
                });
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        String reason = reasonEt.getText().toString();
        // The pictures of the ID card uploaded on idcardRtv, if any.
        List<UploadFile> imgs = idcardRtv.getTag() == null ? new ArrayList<>() : (List<UploadFile>) idcardRtv.getTag();
        // Only the reason is required. With no upload the tag is null and an empty list is sent.
        if (TextUtils.isEmpty(reason)) {
            showTips(TipDialog.TYPE_INFO, "请填写解除原因");
        } else {
            presenter.get().revoke(presenter.entity.stateid, reason, imgs, response -> {
                // The message uses the server's msg when present and otherwise falls back to a
                // fixed text whose ending depends on success.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(!TextUtils.isEmpty(response.msg) ? response.msg : "冲还贷解约" + (response.isSuccess() ? "成功" : "失败"))
                        .setPositiveButton(R.string.i_know, (dialog, which) -> {
                            dialog.dismiss();
                            if (response.isSuccess()) {
                                presenter.onBackPressed();
                            }
                        });
                if (response.isSuccess()) {
                    // An AlertDialog.Builder holds one positive button, so on success this
                    // replaces the button set above. The dialog then offers only navigation to the
                    // print page, and the onBackPressed branch is not reached.
                    builder.setPositiveButton("前往材料打印", (dialog, which) -> {
                        dialog.dismiss();
                        ARouter.getInstance().build(RouterUtil.getUri("/service/print/file"))
                                .withString("id", presenter.id).withString("type", "6").withString("title", "解除委托扣划通知单")
                                .navigation(getContext());
                    });
                }
                builder.create().show();
            });
        }
    }
}
