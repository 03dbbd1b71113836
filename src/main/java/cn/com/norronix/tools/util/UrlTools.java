/*
 * String helpers for web pages. One builds a javascript: URL that deletes page elements, one
 * checks a comma-separated permissions query value, and getDeployUrl rewrites a URL by filling the
 * names listed in its deploy query value from a caller's map and then dropping the deploy and
 * permissions parameters. resolveParams splits a raw query string into a map.
 */
package cn.com.norronix.tools.util;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ValidateUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UrlTools {

    private static final String URI_PARAMETER_DEPLOY = "deploy";
    private static final String URI_PARAMETER_PERMISSIONS = "permissions";
    /**
     * A map value equal to this, ignoring case, is not added to the URL; its parameter name is
     * passed to the callback instead.
     */
    public static final String URI_KEY_VALUE_EXIST = "deployExist";

    /**
     * Each comma-separated name is tried both as a class name and as a tag name, and only the
     * first match of each is removed. Returns null for null or empty input.
     */
    public static String getRemoveElementJs(String elementIdOfHtml) {
        if (!TextUtils.isEmpty(elementIdOfHtml)) {
            StringBuilder jsCode = new StringBuilder();
            jsCode.append("javascript:(function() { ");
            String[] elements = elementIdOfHtml.split(",");
            for (String element : elements) {
                jsCode.append("var child=document.getElementsByClassName('" + element + "')[0];var hobby = document.getElementsByTagName('" + element + "')[0];");
                jsCode.append("if('undefined' != typeof child)child.parentNode.removeChild(child);if('undefined' != typeof hobby)hobby.parentNode.removeChild(hobby);");
            }
            jsCode.append("})()");
            return jsCode.toString();
        }
        return null;
    }


    public static boolean isExistPermissions(String url, String permission) {
        if (!TextUtils.isEmpty(url) && ValidateUtils.isWebUrl(url) && url.indexOf("?") >= 0) {
            Uri uri = Uri.parse(url.substring(url.indexOf("?")));
            String permissions = uri.getQueryParameter(URI_PARAMETER_PERMISSIONS);
            if (!TextUtils.isEmpty(permissions)) {
                String[] subs = permissions.split(",");
                if (subs != null && subs.length > 0) {
                    for (String target : subs) {
                        if (permission.equals(target)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static String getDeployUrl(Map<String, String> keyData, String url, Consumer<String> existCallBack) {
        if (TextUtils.isEmpty(url)) return null;
        // deploy must appear as a real parameter after "?" or "&", and the map must be non-empty;
        // otherwise the url is returned unchanged.
        if ((url.indexOf("?" + URI_PARAMETER_DEPLOY + "=") > 0 || url.indexOf("&" + URI_PARAMETER_DEPLOY + "=") > 0) && keyData != null && !keyData.isEmpty()) {
            Uri uri = Uri.parse(url.substring(url.indexOf("?")));
            String deployValue = uri.getQueryParameter(URI_PARAMETER_DEPLOY);
            if (!TextUtils.isEmpty(deployValue)) {
                String[] queries = deployValue.split(",");
                if (queries != null && queries.length > 0) {
                    int paramIndex = url.indexOf("?");
                    String indexUrl = url.substring(0, paramIndex);
                    Uri.Builder newUriBuilder = Uri.parse(url.substring(paramIndex)).buildUpon();
                    for (String query : queries) {
                        String[] subQueries = query.split("-");
                        String value = null, key = query;
                        if (subQueries.length > 1) {
                            value = keyData.get(subQueries[0]);
                            key = subQueries[1];
                        } else {
                            value = keyData.get(query);
                        }
                        if (!TextUtils.isEmpty(value)) {
                            if (URI_KEY_VALUE_EXIST.equalsIgnoreCase(value)) {
                                if (existCallBack != null) {
                                    try {
                                        existCallBack.accept(key);
                                    } catch (Exception e) {
                                        LogUtils.e(e.getMessage(), e);
                                    }
                                }
                            } else {
                                newUriBuilder.appendQueryParameter(key, value);
                            }
                        }
                    }
                    // The rebuild keeps only the first value of each remaining name, so repeated
                    // names collapse to one.
                    Uri.Builder fixNewUriBuilder = new Uri.Builder();
                    Uri nearNewUri = newUriBuilder.build();
                    for (String key : nearNewUri.getQueryParameterNames()) {
                        if (!key.equals(URI_PARAMETER_DEPLOY) && !key.equals(URI_PARAMETER_PERMISSIONS)) {
                            fixNewUriBuilder.appendQueryParameter(key, nearNewUri.getQueryParameter(key));
                        }
                    }
                    // If every parameter is dropped, the result is the part before "?" with no
                    // query.
                    return indexUrl + fixNewUriBuilder.build().toString();
                }
            }
        }
        return url;
    }

    public static String getDeployUrl(Map<String, String> keyData, String url) {
        return getDeployUrl(keyData, url, null);
    }

    /**
     * Splits on "&" and then on the first "=", without URL-decoding. Pairs with no "=" or an empty
     * name are skipped, and a later duplicate name overwrites an earlier one. A null params
     * throws.
     */
    public static Map<String, String> resolveParams(String params) {
        String[] temps = params.split("&");
        Map<String, String> stringStringMap = new HashMap<>();
        for (String temp : temps) {
            int equalsPosition = temp.indexOf("=");
            if (equalsPosition > 0) {
                stringStringMap.put(temp.substring(0, equalsPosition), temp.substring(equalsPosition + 1));
            }
        }
        return stringStringMap;
    }
}
