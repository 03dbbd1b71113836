package cn.com.norronix.hbgjj.model;

import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;

/**
 * A section's heading in a list, marked with its colour.
 */
public class Title {
    public String title;
    public @ColorInt int textColor;
    /**
     * The space above the heading; 0 for none.
     */
    public @DimenRes int marginTop;

    /**
     * marginTop stays 0, meaning no space above the heading, until it is set after construction.
     */
    public Title(@ColorInt int textColor, String title) {
        this.textColor = textColor;
        this.title = title;
    }
}
