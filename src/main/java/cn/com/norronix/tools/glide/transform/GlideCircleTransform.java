package cn.com.norronix.tools.glide.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the picture to the circle inside it.
 */
public class GlideCircleTransform extends CircleCrop {
}
