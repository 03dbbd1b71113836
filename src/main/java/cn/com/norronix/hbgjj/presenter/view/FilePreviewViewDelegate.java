/*
 * Shows a file's name and lets the user open it. The open button asks the presenter to download
 * the file, and on success openFile hands it to an external viewer through a content URI that
 * carries a read grant. One tips dialog, built in initWidget, is shown whenever no installed app
 * accepts the open or share intent, and destroyWidget dismisses it. initWidget must run before
 * openFile or shareFile, because both rely on that dialog.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.content.FileProvider4Util;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.activity.FilePreviewActivity;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.FileUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import java.io.File;

public class FilePreviewViewDelegate extends AbstractViewDelegate<FilePreviewActivity> {
    public FilePreviewViewDelegate(FilePreviewActivity presenter) {
        super(presenter);
    }

    @BindView(R.id.nameTv)
    TextView nameTv;

    AlertDialog dialog;

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);
        nameTv.setText(presenter.title);
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.txt_dialog_tips)
                .setMessage(R.string.prompt_fail_share_file)
                .setPositiveButton(R.string.sure, (di, which) -> di.dismiss())
                .setNegativeButton(R.string.cancel, (di, which) -> di.dismiss())
                .create();
    }

    @OnClick(R.id.openBtn)
    void onOpenClick() {
        // The callback gets a response wrapper. Only a successful one carries the downloaded File
        // in body; a failure shows the response's msg in a failure tip instead.
        presenter.download(r -> {
            if (r.isSuccess()) {
                openFile(r.body);
            } else {
                showTips(TipDialog.TYPE_FAIL, r.msg);
            }
        });
    }

    public void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity succeed even when getContext() is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gives the receiving app temporary read access to the content URI for this intent only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type is derived from the file path, so only apps that handle that type are
        // offered.
        intent.setDataAndType(FileProvider4Util.getFileUri(file), FileUtils.getMIMEType(file.getAbsolutePath()));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            dialog.show();
        }
    }

    public void shareFile(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider4Util.getFileUri(file));
        // setFlags replaces all existing flags, so it must come before addFlags; reversing the two
        // lines would drop the read grant.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(FileUtils.getMIMEType(file.getAbsolutePath()));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            dialog.show();
        }
    }

    @Override
    public void destroyWidget() {
        super.destroyWidget();
        // Guards against destroyWidget running when initWidget never built the dialog.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.act_file_preview;
    }
}
