/*
 * Paints, over the normal text view, a second right-aligned grey text and optional divider lines
 * chosen by divideType. The extra text comes from the pureText attribute or from setPureText. Each
 * setter calls invalidate so onDraw repaints with the new value. The extra text takes the view's
 * own text size and baseline, so both texts share one line.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.com.norronix.api.R;
import cn.com.norronix.library.tools.SizeUtils;

/**
 * A row: its own text on the left, the pure text (a value) on the right, and a divider of the
 * same types as {@link LeftTextLayout}'s: -1 none, 0 top, bottom and left, 1 bottom, 2 bottom
 * after the left padding, 3 top and bottom.
 */
public class PureRowTextView extends AppCompatTextView {
    /**
     * Stroke width in px, also used to pull the bottom line up into the view.
     */
    private static final int LINE_WIDTH = 2;

    private final Paint purePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Gap of 16dp, converted to px, between the right padding and where the extra text ends.
     */
    private final int spacing = SizeUtils.dp2px(16);
    private String pureText;
    /**
     * -1, and any other value with no case below, draws no line.
     */
    private int divideType = -1;

    public PureRowTextView(Context context) {
        this(context, null);
    }

    public PureRowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PureRowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        purePaint.setColor(Color.parseColor("#999999"));
        purePaint.setTextAlign(Paint.Align.RIGHT);
        linePaint.setColor(Color.parseColor("#DFDFDF"));
        linePaint.setStrokeWidth(LINE_WIDTH);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PureRowTextView, defStyleAttr, 0);
        pureText = ta.getString(R.styleable.PureRowTextView_pureText);
        ta.recycle();
    }

    public void setPureText(String pureText) {
        this.pureText = pureText;
        invalidate();
    }

    public String getPureText() {
        return pureText;
    }

    public void setPureTextColor(int color) {
        purePaint.setColor(color);
        invalidate();
    }

    public void setViewDivide(int divideType) {
        this.divideType = divideType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        if (!TextUtils.isEmpty(pureText)) {
            // Set on every draw so that a later change of the view's text size also reaches the
            // extra text.
            purePaint.setTextSize(getTextSize());
            // With RIGHT alignment, x is where the text ends: width 1080, right padding 0 and
            // spacing 48 (16dp at density 3) end it at x 1032.
            canvas.drawText(pureText, width - getPaddingRight() - spacing, getBaseline(), purePaint);
        }
        // With LINE_WIDTH 2, bottom is height - 1, the centre of a 2px stroke that lies fully
        // inside the view.
        float bottom = height - LINE_WIDTH / 2f;
        switch (divideType) {
            case 0:
                // The top line sits at y 0; unlike the bottom line, it is not moved inward.
                canvas.drawLine(0, 0, width, 0, linePaint);
                // Left edge at x 0, from top to bottom.
                canvas.drawLine(0, 0, 0, height, linePaint);
                // and the bottom line
            case 1:
                canvas.drawLine(0, bottom, width, bottom, linePaint);
                break;
            case 2:
                // Starts at the left padding, so the line stays clear of the left inset.
                canvas.drawLine(getPaddingLeft(), bottom, width, bottom, linePaint);
                break;
            case 3:
                canvas.drawLine(0, 0, width, 0, linePaint);
                canvas.drawLine(0, bottom, width, bottom, linePaint);
                break;
            default:
                break;
        }
    }
}
