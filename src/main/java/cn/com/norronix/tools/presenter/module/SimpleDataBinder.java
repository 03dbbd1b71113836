/*
 * Works out which fragment a SimpleActivity should host and with which arguments, then hands both
 * to the activity. The fragment path comes from the FRAGMENT_URI extra, or else from the same
 * query parameter of the raw router URI. The raw URI's query parameters are merged into the
 * arguments only when that path yields a fragment.
 */
package cn.com.norronix.tools.presenter.module;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

public class SimpleDataBinder extends AbstractDataBinder<SimpleActivity> {
    public SimpleDataBinder(SimpleActivity presenter) {
        super(presenter);
    }

    public void loadData(Bundle savedInstanceState) {
        Uri uri = null;
        // Missing extras become an empty Bundle, so even the not-found page gets arguments.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // Both lookups read the same bundle: the explicit fragment path, and the raw URI that the
        // router stores under RAW_URI.
        String fragmentUri = savedInstanceState.getString(RouterUtil.Params.FRAGMENT_URI);
        String uriString = savedInstanceState.getString(ARouter.RAW_URI);
        if (!TextUtils.isEmpty(uriString)) {
            uri = Uri.parse(uriString);
        }
        // An explicit extra wins. For example, with no extra and raw URI
        // "/base/simple?fragmentUri=/a/b", the path becomes "/a/b".
        if (TextUtils.isEmpty(fragmentUri) && uri != null) {
            fragmentUri = uri.getQueryParameter(RouterUtil.Params.FRAGMENT_URI);
        }
        // The router is asked for the fragment only when a path exists. The instance is used here
        // just to confirm that the path resolves.
        Fragment fragment = fragmentUri != null ? (Fragment) ARouter.getInstance().build(fragmentUri).navigation() : null;
        if (fragment != null && !TextUtils.isEmpty(fragmentUri)) {
            if (uri != null) {
                // Each query parameter is copied as a string. Given
                // "/base/simple?fragmentUri=/a/b&id=7", the bundle gains fragmentUri="/a/b" and
                // id="7", overwriting extras with the same keys.
                for (String param : uri.getQueryParameterNames()) {
                    savedInstanceState.putString(param, uri.getQueryParameter(param));
                }
            }
        }
        // setPage receives the path even when it is null or did not resolve to a fragment,
        // together with the (possibly enriched) bundle.
        presenter.setPage(fragmentUri, savedInstanceState);
    }

}
