/*
 * Spacer description giving a width, a height and a packed ARGB color.
 */
package cn.com.norronix.hbgjj.model;

import android.support.annotation.ColorInt;
import android.view.ViewGroup;

/**
 * 用于指定间距
 */
public class Filler {

    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * The constructor replaces this with the given height, while width keeps MATCH_PARENT.
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public @ColorInt int color;

    public Filler(@ColorInt int color, int height) {
        this.color = color;
        this.height = height;
    }
}
