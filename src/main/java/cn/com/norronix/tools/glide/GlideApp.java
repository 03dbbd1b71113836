package cn.com.norronix.tools.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Written by hand in the form glide-compiler generates: the entry to {@link GlideRequests}.
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        // The cast holds only because GeneratedAppGlideModuleImpl's factory makes every
        // RequestManager a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
