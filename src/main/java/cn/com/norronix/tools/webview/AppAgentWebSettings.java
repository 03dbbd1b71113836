/*
 * AgentWeb settings that replace the download handler. A download URL is opened with an
 * ACTION_VIEW intent so that another app handles it. The AgentWeb instance is kept when the
 * library binds it.
 */
package cn.com.norronix.tools.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebListenerManager;

public class AppAgentWebSettings extends AbsAgentWebSettings {
    private AgentWeb mAgentWeb;
    Activity mActivity;

    public AppAgentWebSettings(Activity activity) {
        this.mActivity=activity;
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
       // The passed downloadListener is not used; this lambda is registered in its place. Empty
       // URLs are skipped, as are a missing or finishing activity, so startActivity is never
       // called on an activity that is being torn down.
       return super.setDownloader(webView,(url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if(!TextUtils.isEmpty(url) && null!=mActivity && !mActivity.isFinishing()) {
                // Ignored if no app handles the intent.
                try {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }
}
