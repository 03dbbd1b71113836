/*
 * Adds two request presets to the generated Glide API. One center-crops an image and uses a solid
 * line-coloured placeholder. The other circle-crops an avatar and shows a default avatar image
 * while loading and on failure.
 */
package cn.com.norronix.tools.glide;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import cn.com.norronix.api.R;
import cn.com.norronix.library.tools.EpUtils;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;

@GlideExtension
public class MyGlideExtension {

    private static final int MINI_THUMB_SIZE = 100;

    /**
     * The private constructor keeps this holder of static option methods from being instantiated.
     */
    private MyGlideExtension() {
    }

    @GlideOption
    public static void placeHolder(RequestOptions options) {
        // A single ColorDrawable serves as both error and placeholder image. Its colour is
        // resolved against the application context, so the preset needs no request-specific
        // context.
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(EpUtils.getApp(), R.color.list_line_deep));
        options
                .centerCrop()
                .error(drawable)
                .placeholder(drawable);

    }

    @GlideOption
    public static void circle(RequestOptions options) {
        options
                .circleCrop()
                .error(R.drawable.ic_default_avatar)
                .placeholder(R.drawable.ic_default_avatar);

    }
}
