/*
 * Adds chainable option methods to Glide's RequestBuilder. Each method follows the same steps:
 * take getMutableOptions, apply the change, store the result back in requestOptions, and return
 * this. Keeping to these steps is what makes the options reach the request when it loads.
 */
package cn.com.norronix.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

/**
 * Written by hand in the form glide-compiler generates: a request with the options of
 * {@link MyGlideExtension} and those the app sets on the request itself.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in this package builds these requests directly.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> placeHolder() {
        requestOptions = getMutableOptions();
        // Sets the placeholder options of MyGlideExtension on the options just stored.
        MyGlideExtension.placeHolder(requestOptions);
        return this;
    }

    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // Sets the drawable shown when the load fails.
        requestOptions = getMutableOptions().error(resourceId);
        return this;
    }

    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = getMutableOptions().fitCenter();
        return this;
    }

    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Takes Bitmap transformations only, such as GlideCircleTransform.
        requestOptions = getMutableOptions().transform(transformation);
        return this;
    }
}
