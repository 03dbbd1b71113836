/*
 * List row of a grey label and a dark value; the shorter constructors fill in these colours and a
 * divider type of -1.
 */
package cn.com.norronix.hbgjj.model;

import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * A label and its value in one list row, with the row's divider type.
 */
public class PureRow {
    private static final int LABEL_COLOR = Color.parseColor("#999999");
    private static final int VALUE_COLOR = Color.parseColor("#333333");

    public String text;
    public String pureText;
    public @ColorInt int textColor;
    public @ColorInt int pureTextColor;
    public int viewDivide;

    public PureRow(String label, String value) {
        this(label, value, -1);
    }

    public PureRow(String label, String value, int viewDivide) {
        this(LABEL_COLOR, label, VALUE_COLOR, value, viewDivide);
    }

    public PureRow(@ColorInt int labelColor, String label, @ColorInt int valueColor, String value, int viewDivide) {
        // The label goes into pureText and pureTextColor and the value into text and textColor;
        // code that reads a row must use them this way round.
        this.pureTextColor = labelColor;
        this.pureText = label;
        this.textColor = valueColor;
        this.text = value;
        this.viewDivide = viewDivide;
    }
}
