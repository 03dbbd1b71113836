/*
 * A FrameLayout that draws a label, an optional drawable and optional divider lines in a strip on
 * its left, with its children placed to the right of that strip. The constructor reads the styled
 * attributes, builds three paints and widens the left padding in calculationPadding so children
 * start after the label. onDraw runs calculation to place the drawable, text baseline and lines
 * when positions are not yet known, then paints them. setText recomputes the padding and clears
 * textX so the next draw places the text again.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import cn.com.norronix.api.R;
import cn.com.norronix.library.tools.SizeUtils;

/**
 * 左侧绘制文字（及可选图片）的布局
 */
public class LeftTextLayout extends FrameLayout {
    private Drawable mLeftDrawable;
    private String mLeftText;
    private int mLeftTextColor;
    private float mLeftTextSize;

    /**
     * 1 puts the text at the top, just below the top padding; any other value centers it
     * vertically.
     */
    private int leftTextGravity;
    Paint mLeftDrawablePaint;
    Paint mLeftTextPaint;
    Paint mLineDrawablePaint;

    private int divideType;//-1不绘制，0表示绘制上下划线及左侧竖线，1表示绘制下划线，2表示绘制留白下划线,3表示绘制下划线和上划线
    private int dividerColor;
    /**
     * Left padding from XML before the label space is added; calculationPadding always builds on
     * it, so repeated calls replace the extra space rather than add to it.
     */
    int originalPaddingLeft;
    /**
     * Start x for the drawable and text in calculation; set equal to originalPaddingLeft.
     */
    int paddingLeft;
    private final int LINE_WIDTH = 2;//线的宽
    private final int SPACING = SizeUtils.dp2px(10);//左侧区域额外留白
    /**
     * For example, a placeholder of 4 with "永" measuring 15px gives 60px.
     */
    private int placeholder;//左侧额外预留的宽度（占位字数 × 单字宽度）

    /**
     * Center x of the text, because the text paint aligns CENTER; 0 means not yet calculated.
     */
    int textX;
    int baseline;
    /**
     * Flat x0,y0,x1,y1 segments in the form Canvas.drawLines expects.
     */
    float[] lines = null;

    public LeftTextLayout(Context context) {
        this(context, null);
    }

    public LeftTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LeftTextLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeftTextLayout);

        mLeftText = ta.getString(R.styleable.LeftTextLayout_text);
        mLeftTextColor = ta.getColor(R.styleable.LeftTextLayout_textColor, Color.parseColor("#333333"));
        mLeftTextSize = ta.getDimension(R.styleable.LeftTextLayout_textSize, SizeUtils.dp2px(15));
        divideType = ta.getInt(R.styleable.LeftTextLayout_divideType, -1);

        TypedValue typedValue = new TypedValue();
        // The theme's listDivider color is used only when it resolves and its type equals
        // TYPE_LAST_INT; otherwise a fixed gray.
        if (context.getTheme().resolveAttribute(android.R.attr.listDivider, typedValue, true)
                && typedValue.type == TypedValue.TYPE_LAST_INT) {
            //实例化分隔线的颜色
            dividerColor = ContextCompat.getColor(getContext(), typedValue.resourceId);
        } else {
            dividerColor = Color.parseColor("#DFDFDF");
        }

        leftTextGravity = ta.getInt(R.styleable.LeftTextLayout_textGravity, 0);
        // A count of characters here, turned into pixels once the text paint exists.
        int placeholder = ta.getInt(R.styleable.LeftTextLayout_placeholder, 0);

        ta.recycle();

        mLeftDrawablePaint = new Paint();
        mLeftDrawablePaint.setFilterBitmap(true);
        mLeftDrawablePaint.setAntiAlias(true);

        mLeftTextPaint = new Paint();
        mLeftTextPaint.setAntiAlias(true);
        mLeftTextPaint.setColor(mLeftTextColor);
        mLeftTextPaint.setStyle(Paint.Style.FILL);
        mLeftTextPaint.setTextSize(mLeftTextSize);
        // With CENTER alignment, drawText's x is the text midpoint, which is why calculation adds
        // half widths.
        mLeftTextPaint.setTextAlign(Paint.Align.CENTER);

        this.placeholder = (int) (placeholder * mLeftTextPaint.measureText("永"));

        mLineDrawablePaint = new Paint();
        mLineDrawablePaint.setAntiAlias(true);
        mLineDrawablePaint.setColor(dividerColor);
        mLineDrawablePaint.setStyle(Paint.Style.FILL);
        mLineDrawablePaint.setStrokeWidth(LINE_WIDTH);

        // Captured before calculationPadding overwrites the padding.
        originalPaddingLeft = getPaddingLeft();
        paddingLeft = originalPaddingLeft;
        calculationPadding();

        //允许调用onDraw进行绘制
        setWillNotDraw(false);
    }

    /**
     * 计算左侧部分所需的空间（左侧图片位置+绘制文字的位置）
     */
    private void calculationPadding() {
        if (mLeftText == null) {
            mLeftText = "";
        }

        // For example, text measuring 45.3px rounds up to 46; with SPACING at 30px that gives 46 +
        // 60 = 106px before the drawable width.
        int paddingStart = (int) Math.ceil(mLeftTextPaint.measureText(mLeftText)) + SPACING * 2;
        if (mLeftDrawable != null) {
            paddingStart += mLeftDrawable.getIntrinsicWidth();
        }
        setPadding(originalPaddingLeft + paddingStart + placeholder, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * 绘制前的计算，分三个阶段：
     * 1.计算绘制图片的左右位置;
     * 2.计算绘制文本的基线位置;
     * 3.计算绘制上下划线的位置
     */
    private void calculation() {
        // Content starts inside the original left padding.
        int currentWidth = this.paddingLeft;
        //左侧竖线的横坐标（左侧内容的右边缘）
        int dividerX = 0;

        int h = getHeight();
        int w = getWidth();

        // When both drawable and text are empty, dividerX stays 0, so type 0's vertical line sits
        // at x 0.
        if (!(mLeftDrawable == null && TextUtils.isEmpty(mLeftText))) {
            if (mLeftDrawable != null) {
                int end = currentWidth + mLeftDrawable.getIntrinsicWidth();
                // Centers the drawable vertically: h 100 and intrinsic height 24 give top 38 and
                // bottom 62.
                mLeftDrawable.setBounds(currentWidth, (h - mLeftDrawable.getIntrinsicHeight()) / 2, end, (h - mLeftDrawable.getIntrinsicHeight()) / 2 + mLeftDrawable.getIntrinsicHeight());

                currentWidth = end;
            }

            float textWidth = 0;
            if (!TextUtils.isEmpty(mLeftText)) {
                Paint.FontMetrics fm = mLeftTextPaint.getFontMetrics();
                if (leftTextGravity == 1) {
                    // Top padding plus the distance from the font top to the baseline; fm.top is
                    // negative, so leading minus top is positive.
                    baseline = getPaddingTop() + (int) Math.ceil(fm.leading - fm.top);
                } else {
                    // Centers the text box: h 100, top -16, bottom 4 give (100 - 4 + 16) / 2 = 56.
                    baseline = (int) ((h - fm.bottom) - fm.top) / 2;
                }
                textWidth = mLeftTextPaint.measureText(mLeftText);

                textX = currentWidth + (int) Math.ceil(textWidth / 2);
            }
            // Right edge of the text, where type 0 draws its vertical divider.
            dividerX = textX + (int) Math.ceil(textWidth / 2);
        }


        if (divideType == 1) {
            float[] line = new float[4];
            line[0] = 0;
            // Raised by LINE_WIDTH so the 2px stroke lies inside the bottom edge.
            line[1] = h - LINE_WIDTH;
            line[2] = w;
            line[3] = h - LINE_WIDTH;
            lines = line;

        } else if (divideType == 2) {

            float[] line = new float[4];
            // Starts at the original left padding, leaving that part of the bottom edge blank.
            line[0] = originalPaddingLeft;
            line[1] = h - LINE_WIDTH;
            line[2] = w;
            line[3] = h - LINE_WIDTH;
            lines = line;

        } else if (divideType == 0) {

            // Three segments: top edge, vertical line at dividerX, bottom edge.
            float[] line = new float[12];
            line[0] = 0;
            line[1] = 0;
            line[2] = w;
            line[3] = 0;
            line[4] = dividerX;
            line[5] = 0;
            line[6] = dividerX;
            line[7] = h;
            line[8] = 0;
            line[9] = h;
            line[10] = w;
            line[11] = h;
            lines = line;

        } else if (divideType == 3) {

            // Two segments: top edge and bottom edge across the full width.
            float[] line = new float[8];
            line[0] = 0;
            line[1] = 0;
            line[2] = w;
            line[3] = 0;
            line[4] = 0;
            line[5] = h;
            line[6] = w;
            line[7] = h;
            lines = line;

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are cached and recomputed only while textX or baseline is 0, as on the first
        // draw or after setText.
        if (textX == 0 || baseline == 0) {
            calculation();
        }

        if (mLeftDrawable != null) {
            mLeftDrawable.draw(canvas);
        }

        // Text is drawn only once both positions are non-zero.
        if (textX != 0 && baseline != 0) {
            canvas.drawText(mLeftText, textX, baseline, mLeftTextPaint);
        }

        // lines is built only for types 0 to 3; other values leave it null, so nothing is drawn.
        if ((divideType != -1) && lines != null) {
            canvas.drawLines(lines, mLineDrawablePaint);
        }
    }

    /**
     * 设置左侧文字
     */
    public void setText(String text) {
        mLeftText = text;
        // Label width changes the left padding, so children must move.
        calculationPadding();
        // Clearing textX makes the next onDraw run calculation again.
        textX = 0;
        invalidate();
    }

    public String getLeftText() {
        return mLeftText;
    }

}
