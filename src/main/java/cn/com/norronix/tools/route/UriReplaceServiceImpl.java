/*
 * Router path-replace service that rewrites URIs before navigation. Scheme URIs for this app
 * become plain route paths: activity routes keep their query parameters directly, while fragment
 * routes are wrapped as parameters of the simple host page. Web URLs are redirected to the
 * configured web container route, and unresolved routes go to the not-found page.
 */
package cn.com.norronix.tools.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.EncodeUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ValidateUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * NorroNix uri路由字符串替换, 如 norronix://main替换为/main
 *
 */
@Route(path = "/norronix/pathReplace")
public class UriReplaceServiceImpl implements PathReplaceService {
    @Override
    public String forString(String url) {
        // String input is marked as not a Uri, so fragment routes given as strings are refused
        // further down.
        return handlePath(false, Uri.parse(url)).toString();
    }

    @Override
    public Uri forUri(Uri url) {
        return handlePath(true, url);
    }

    private Uri handlePath(boolean isUri, Uri uri) {
        // URIs without a scheme are returned unchanged.
        if (!TextUtils.isEmpty(uri.getScheme())) {
            if (EPApi.getConfig().getSchemeUri().equals(uri.getScheme())) {
                //是否是EP Fragment Scheme
                //norronix://login --> /login
                String path = "/" + uri.getAuthority() + uri.getPath();
                try {
                    // completion() looks up the route's metadata, including its type, and throws
                    // when no route is registered for the path, which leads to the not-found
                    // fallback.
                    Postcard postcard = ARouter.getInstance().build(path);
                    LogisticsCenter.completion(postcard);
                    switch (postcard.getType()) {
                        case ACTIVITY:
                            // Given the app scheme with authority login and query id=3, the result
                            // is "/login?id=3".
                            uri = RouterUtil.builder(path, uri.toString());
                            break;
                        case FRAGMENT:
                            if (!isUri) {
                                // IllegalAccessError is an Error, not an Exception, so the catch
                                // below does not handle it and it reaches the caller.
                                throw new java.lang.IllegalAccessError("Please use Uri.parse.E.g:ARouter.getInstance().build(Uri.parse(uri))");
                            }
                            // The same input routed to a fragment becomes
                            // "/base/simple?fragmentUri=/login&id=3".
                            uri = RouterUtil.builderWithFragment(path, uri.toString());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    // Any exception from lookup or building routes to the not-found page without a
                    // custom title.
                    uri = RouterUtil.builderWithFragment(RouterUtil.PATH_PREFIX + "/notFound");
                }
            } else if (ValidateUtils.isWebUrl(uri.toString())) {
                String webUri = EPApi.getConfig().getWebUri();
                if (!TextUtils.isEmpty(webUri)) {
                    String url = uri.toString();
                    if (!ValidateUtils.isWebUrl(url)) {
                        url = EncodeUtils.urlDecode(url);
                    }
                    uri = RouterUtil.builder(webUri)
                            .buildUpon()
                            .appendQueryParameter("url", url)
                            .build();
                } else {
                    // When no web container is configured, the not-found page is opened with a
                    // title in the fragmentUri value; the title is a Chinese label stating that no
                    // web page container was found.
                    uri = RouterUtil.builderWithFragment(RouterUtil.PATH_PREFIX + "/notFound?title=未找到网页容器");
                    LogUtils.e("请在EPApi.init中的EPConfig中setWebUri设置uri地址");
                }
            }
        }
        return uri;
    }

    @Override
    public void init(Context context) {
    }
}
