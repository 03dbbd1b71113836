package cn.com.norronix.hbgjj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.presenter.data.FilePreviewDataBinder;
import cn.com.norronix.hbgjj.presenter.view.FilePreviewViewDelegate;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.library.ToolbarActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

/**
 * 文件预览: a document by its title, downloaded from its url and opened in an app that shows it.
 */
@Route(path = MainPage.PPublic.PATH_FILE_PREVIEW)
public class FilePreviewActivity extends ToolbarActivity<FilePreviewViewDelegate, FilePreviewDataBinder> {
    public String title;
    public String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before the toolbar and the view are set up, which show the title
        title = getIntent().getStringExtra("title");
        // A missing extra stays null. download passes url on as it is.
        url = getIntent().getStringExtra("url");
        setTitle(title);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<FilePreviewDataBinder> getDataBinderClass() {
        return FilePreviewDataBinder.class;
    }

    @Override
    protected Class<FilePreviewViewDelegate> getViewDelegateClass() {
        return FilePreviewViewDelegate.class;
    }

    /**
     * The result, a failure included, comes to function through the data binder.
     */
    public void download(ApiFunction<File> function) {
        getDataBinder().download(url, function);
    }
}
