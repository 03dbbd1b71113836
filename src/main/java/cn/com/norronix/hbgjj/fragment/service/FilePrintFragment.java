/*
 * Fetches a file and opens it in a print preview. After routing, it fills id, type and title from
 * its arguments. When both id and type are present, initData fetches the file through
 * FilePrintDataBinder and shows it in the view delegate's preview. An id returned from another
 * screen goes through the same fetch-and-preview path in onActivityResult, and any failure shows a
 * fail tip with the response message.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.service.FilePrintDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.FilePrintViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/service/print/file")
public class FilePrintFragment extends ToolbarFragment<FilePrintViewDelegate, FilePrintDataBinder> {

    /**
     * Request code onActivityResult checks before fetching with the returned "id" extra.
     */
    public static final int REQUEST_CODE_LOAN = 1;
    @Autowired
    String id;
    @Autowired
    String type;
    @Autowired
    String title;

    @Override
    protected Class<FilePrintViewDelegate> getViewDelegateClass() {
        return FilePrintViewDelegate.class;
    }

    @Override
    protected Class<FilePrintDataBinder> getDataBinderClass() {
        return FilePrintDataBinder.class;
    }

    @Override
    public void initData() {
        // Injection has to run before the checks below, since id, type and title stay null until
        // it fills them.
        ARouter.getInstance().inject(this);

        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {

            // ValidateUtils.getNumber turns the routed type string into the int the binder takes.
            // The preview title falls back to the page's own default when none was routed.
            getDataBinder().load(ValidateUtils.getNumber(type, 3), id, response -> {
                if (response.isSuccess()) {
                    getViewDelegate().toFilePreview(!TextUtils.isEmpty(title) ? title : "材料打印", response.body);
                } else {
                    showTips(TipDialog.TYPE_FAIL, response.msg);
                }
            });
        }
    }

    /**
     * Passes an empty string as the id, unlike the id-based fetches in initData and
     * onActivityResult.
     */
    public void load(int type, ApiFunction<String> function) {
        getDataBinder().load(type, "", function);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOAN:

                    // Pairs the type and title the view delegate currently holds with the "id"
                    // extra returned from the screen started under REQUEST_CODE_LOAN.
                    getDataBinder().load(getViewDelegate().currentType, data.getStringExtra("id"), response -> {
                        if (response.isSuccess()) {
                            getViewDelegate().toFilePreview(getViewDelegate().title, response.body);
                        } else {
                            showTips(TipDialog.TYPE_FAIL, response.msg);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    protected String getTitle() {
        return "材料打印";
    }
}
