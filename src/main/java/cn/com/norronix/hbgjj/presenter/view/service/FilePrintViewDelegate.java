/*
 * Lists printable documents and starts each one. Each click records a number in currentType and
 * the clicked label in title. Options 1, 2 and 7 open the loan-history picker with request code 1,
 * and options 3 to 6 ask the presenter to load a file path and open it in the preview route
 * through toFilePreview. currentType and title are public so code that handles the picker's result
 * can tell which option started it.
 */
package cn.com.norronix.hbgjj.presenter.view.service;

import android.widget.TextView;

import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.service.FilePrintFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class FilePrintViewDelegate extends AbstractViewDelegate<FilePrintFragment> {

    public FilePrintViewDelegate(FilePrintFragment presenter) {
        super(presenter);
    }

    /**
     * Holds 1–7 for the last option clicked; it keeps its previous value until another option is
     * clicked.
     */
    public int currentType;
    public String title;

    @OnClick(R.id.hkmxRtv)
    void onHkmxClick(TextView tv) {
        currentType = 1;
        title = tv.getText().toString();
        // current "-1" and request code 1 are the same for options 1, 2 and 7, so they differ only
        // in currentType, title and any extra filter.
        ARouter.getInstance().build(RouterUtil.getUri("/service/loanHistory")).withString("title", "选择相应贷款").withString("current","-1").navigation(getContext(), 1);
    }

    @OnClick(R.id.jqzmRtv)
    void onJqzmClick(TextView tv) {
        currentType = 2;
        title = tv.getText().toString();
        // Only this option passes allowDkzts, with the values "80,81", to the picker.
        ARouter.getInstance().build(RouterUtil.getUri("/service/loanHistory")).withString("title", "选择相应贷款").withString("current","-1").withString("allowDkzts","80,81").navigation(getContext(), 1);
    }

    @OnClick(R.id.grjcRtv)
    void onGrjcClick(TextView tv) {
        currentType = 3;
        title = tv.getText().toString();
        ((FilePrintFragment) presenter).load(3, res -> {
            if (res.isSuccess()) {
                toFilePreview(tv.getText().toString(), (String) res.body);
            } else {
                showTips(TipDialog.TYPE_FAIL, res.msg);
            }
        });
    }

    @OnClick(R.id.grjcmxRtv)
    void onGrjcmxClick(TextView tv) {
        currentType = 4;
        title = tv.getText().toString();
        ((FilePrintFragment) presenter).load(4, res -> {
            if (res.isSuccess()) {
                toFilePreview(tv.getText().toString(), (String) res.body);
            } else {
                showTips(TipDialog.TYPE_FAIL, res.msg);
            }
        });
    }

    @OnClick(R.id.wtkhqyRtv)
    void onWtkhqyClick(TextView tv) {
        currentType = 5;
        title = tv.getText().toString();
        ((FilePrintFragment) presenter).load(5, res -> {
            if (res.isSuccess()) {
                toFilePreview(tv.getText().toString(), (String) res.body);
            } else {
                showTips(TipDialog.TYPE_FAIL, res.msg);
            }
        });
    }

    @OnClick(R.id.wtkhjyRtv)
    void onWtkhjyClick(TextView tv) {
        currentType = 6;
        title = tv.getText().toString();
        ((FilePrintFragment) presenter).load(6, res -> {
            if (res.isSuccess()) {
                toFilePreview(tv.getText().toString(), (String) res.body);
            } else {
                showTips(TipDialog.TYPE_FAIL, res.msg);
            }
        });
    }

    @OnClick(R.id.zhbgRtv)
    void onZhbgClick(TextView tv) {
        currentType = 7;
        title = tv.getText().toString();
        ARouter.getInstance().build(RouterUtil.getUri("/service/loanHistory")).withString("title", "选择相应贷款").withString("current","-1").navigation(getContext(), 1);
    }

    /**
     * The url argument is appended to a fixed server base, so callers pass only the path returned
     * by load. The title parameter shadows the field of the same name.
     */
    public void toFilePreview(String title, String url) {

        ARouter.getInstance().build(RouterUtil.getUri("/public/file/preview")).withString("title", title).withString("url", "http://203.0.113.10:8181/fs/"+url).navigation(getContext());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_file_print;
    }
}
