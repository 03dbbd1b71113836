/*
 * Routing helpers built on Android Uri and ARouter Postcards. The Builder turns a path plus query
 * parameters into a Uri, and when it has no path of its own it targets the generic /base/simple
 * page with the fragment path in the fragmentUri parameter. The static methods read a route key
 * and parameters back out of a Postcard and turn strings into Uris with the configured scheme.
 */
package cn.com.norronix.tools.route;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装一些路由工具API
 */
public class RouterUtil {

    /**
     * 默认的path前缀。
     */
    public static final String PATH_PREFIX = "/base";
    /**
     * 默认的Path,用于以Fragment的URI作为参数实现路由。
     */
    public static final String URI_SIMPLE = PATH_PREFIX + "/simple";

    /**
     * The query or extra key under which a fragment route's path travels when it is hosted by the
     * simple page.
     */
    public interface Params {
        String FRAGMENT_URI = "fragmentUri";
    }

    static Uri builder(String url) {
        return new RouterUtil.Builder(url)
                .build();
    }

    static Uri builder(String url, Map<String, Object> map) {
        return new RouterUtil.Builder(url)
                .put(map)
                .build();
    }

    static Uri builder(String url, String uri) {
        return new RouterUtil.Builder(url)
                .stealParams(uri)
                .build();
    }

    /**
     * Fragment variants wrap the given path as a parameter of URI_SIMPLE. For example, "/a/b"
     * becomes "/base/simple?fragmentUri=/a/b".
     */
    static Uri builderWithFragment(String url) {
        return new RouterUtil.Builder()
                .fragment(url)
                .build();
    }

    static Uri builderWithFragment(String url, Map<String, Object> map) {
        return new RouterUtil.Builder()
                .fragment(url)
                .put(map)
                .build();
    }

    static Uri builderWithFragment(String url, String uri) {
        return new RouterUtil.Builder()
                .fragment(url)
                .stealParams(uri)
                .build();
    }


    /**
     * Collects a path, an optional fragment path and query parameters, and then produces a
     * relative Uri with no scheme or authority.
     */
    static class Builder {
        private String url;
        private String fragment;
        /**
         * Later puts overwrite earlier values for the same key, because this is a map.
         */
        private Map<String, Object> map = new HashMap<>();

        Builder() {
            this.url = URI_SIMPLE;
        }

        Builder(String url) {
            this.url = url;
        }

        Builder fragment(String fragment) {
            this.fragment = fragment;
            return this;
        }

        Builder put(Map<String, Object> map) {
            this.map.putAll(map);
            return this;
        }

        Builder stealParams(String uri) {
            Uri u = Uri.parse(uri);
            for (String param : u.getQueryParameterNames()) {
                map.put(param, u.getQueryParameter(param));
            }
            return this;
        }

        /**
         * An empty path is rejected with IllegalArgumentException. This cannot happen with the
         * no-argument constructor, which sets URI_SIMPLE.
         */
        public Uri build() {
            if (TextUtils.isEmpty(url)) {
                throw new java.lang.IllegalArgumentException("url not null");
            }
            Uri.Builder builder = new Uri.Builder();
            // The path is set without a scheme, so the result is something like "/login?id=3".
            builder.path(url);
            if (!TextUtils.isEmpty(fragment)) {
                builder.appendQueryParameter(Params.FRAGMENT_URI, fragment);
            }
            // The fragment parameter is added first. The remaining parameters follow in HashMap
            // iteration order, which is not guaranteed, and each value becomes a string through
            // toString().
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
            }
            return builder.build();
        }
    }

    /**
     * Returns the route key for a Postcard. A URI that starts with the configured scheme prefix
     * gives "/" + host + path; for example, host "main" and path "/detail" give "/main/detail". A
     * postcard for URI_SIMPLE gives the fragment path from its extras, or else from its URI. Any
     * other postcard gives its own path.
     */
    public static String extractPath(Postcard postcard) {
        Uri uri = postcard.getUri();
        String key = postcard.getPath();

        if (uri != null && uri.toString().startsWith(EPApi.getConfig().getSchemeWithColonUri())) {
            key = '/' + uri.getHost() + uri.getPath();
        } else if (URI_SIMPLE.equals(key)) {
            key = null;
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                key = bundle.getString(RouterUtil.Params.FRAGMENT_URI);
            }
            if (TextUtils.isEmpty(key) && uri != null) {
                key = uri.getQueryParameter(RouterUtil.Params.FRAGMENT_URI);
            }
        }

        return key;
    }

    /**
     * Reads one parameter from the postcard's URI query, falling back to its extras when the query
     * value is empty. Without a URI the result is an empty string, even if the extras hold the
     * key.
     */
    public static String extractQueryParameterNames(Postcard postcard, String key) {
        String cmdId = null;
        Uri uri = postcard.getUri();
        if (uri != null) {
            cmdId = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(cmdId)) {
                cmdId = postcard.getExtras().getString(key);
            }
        } else {
            cmdId = "";
        }
        return cmdId;
    }

    /**
     * Strings starting with "/" get the configured scheme prefix in front; for example, "/base/x"
     * becomes prefix + "/base/x". Other strings are parsed unchanged.
     */
    public static Uri getUri(String url) {
        StringBuffer buffer = new StringBuffer(url);
        if (url.startsWith("/")) {
            buffer.insert(0, EPApi.getConfig().getSchemeWithColonUri());
        }
        try {
            return Uri.parse(buffer.toString());
        } catch (Exception e) {
            // If parsing throws, the result is the not-found page under the configured scheme
            // instead.
            buffer = new StringBuffer(EPApi.getConfig().getSchemeWithColonUri() + RouterUtil.PATH_PREFIX + "/notFound");
            return Uri.parse(buffer.toString());
        }
    }
}
