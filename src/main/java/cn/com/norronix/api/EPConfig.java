package cn.com.norronix.api;

/**
 * What the library needs to know of the app: its URI scheme, the route of its web page, and
 * whether it is a debug build.
 */
public class EPConfig {
    private String schemeUri;
    private String schemeWithColonUri;
    private String webUri;
    private boolean debug;

    public String getSchemeUri() {
        return schemeUri;
    }

    /**
     * @param schemeUri the scheme alone, e.g. "app"; "app:/" is then the prefix of a route's URI
     */
    public EPConfig setSchemeUri(String schemeUri) {
        this.schemeUri = schemeUri;
        // Derived here so the prefix always follows the scheme. For example, the scheme "x" gives
        // the prefix "x:/".
        this.schemeWithColonUri = schemeUri + ":/";
        return this;
    }

    public String getSchemeWithColonUri() {
        return schemeWithColonUri;
    }

    public String getWebUri() {
        return webUri;
    }

    public EPConfig setWebUri(String webUri) {
        this.webUri = webUri;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * App sets this from the FLAG_DEBUGGABLE bit of the installed package, not from the build
     * type.
     */
    public EPConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
