/*
 * WebView client middleware for app web pages. URLs with the configured app scheme are routed to
 * native screens via ARouter and are not loaded. One download link is handed to another app. Load
 * errors are logged and some are shown as tips on the owning activity, SSL errors cancel the load,
 * and page finish is forwarded to an optional callback.
 */
package cn.com.norronix.tools.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.api.R;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.MiddlewareWebClientBase;

public class AppWebViewClient extends MiddlewareWebClientBase {
    /**
     * Optional; when null, page finish is ignored.
     */
    PageFinishedCallBack mPageFinishedCallBack;
    BaseActivity mActivity;

    public AppWebViewClient(BaseActivity activity) {
        this(activity,null);
    }

    public AppWebViewClient(BaseActivity activity, PageFinishedCallBack pageFinishedCallBack) {
        mPageFinishedCallBack=pageFinishedCallBack;
        this.mActivity=activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(null!=mPageFinishedCallBack) {
            mPageFinishedCallBack.onPageFinished();
        }
    }

    /**
     * Both overloads go through handleUrl, so URL handling is the same on every API level;
     * returning true stops the WebView from loading the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url)||super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl().toString())||super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        handleError(errorCode,description,failingUrl);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        handleError(error.getErrorCode(),error.getDescription().toString(),request.getUrl().toString());
    }

    private boolean handleUrl(String url) {
        LogUtils.i(url);
        if(url.startsWith(EPApi.getConfig().getSchemeUri())) {
            // RouterUtil.getUri turns the scheme URL into the route that ARouter opens.
            ARouter.getInstance().build(RouterUtil.getUri(url)).navigation(mActivity);
            return true;
        }else if (!TextUtils.isEmpty(url) && null != mActivity && !mActivity.isFinishing()&&url.startsWith("http://www.download-portal.example/download.jsp?pathfile=")) {
            // Ignored if no app handles the intent.
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Returning false for everything else, including the download link just launched, lets the
        // WebView's own handling run.
        return false;
    }

    private void handleError(int errorCode,String errorDes,String failingUrl){
        LogUtils.e("http code:"+errorCode+",message:"+errorDes);
        if(errorCode==-10&&!TextUtils.isEmpty(failingUrl)){
            if(failingUrl.startsWith("alipays://")){
                mActivity.showTips(TipDialog.TYPE_INFO,mActivity.getString(R.string.ep_library_format_fail_please_install_app,"支付宝"));
            }
        }else if(errorCode != -6 && EPApi.getConfig().isDebug()){
            mActivity.showTips(TipDialog.TYPE_INFO,errorDes);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Certificate errors are never accepted
        handler.cancel();
    }

    /**
     * Called after the base class has handled page finish.
     */
    public interface PageFinishedCallBack{
         void onPageFinished();
    }
}
