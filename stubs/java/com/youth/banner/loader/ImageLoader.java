package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the youth Banner library: how the app puts one banner image into its view.
 */
public abstract class ImageLoader {
    /**
     * The library's ImageLoader also has createImageView; here the image always goes into Banner's
     * own ImageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
