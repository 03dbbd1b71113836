/*
 * Image view that draws a red circle over one top corner to mark an unread state, switched on and
 * off through enableUnRead. The constructor widens the padding on the dot's side and at top and
 * bottom to at least dotSize, so the circle has room beside the image. onDraw then places the
 * circle from those paddings.
 */
package cn.com.norronix.hbgjj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.com.norronix.hbgjj.R;

public class BadgeImageView extends AppCompatImageView {
    private Paint paint;
    // 0: dot on the left, otherwise on the right
    int dotPosition = 1;
    private boolean unRead;
    private int dotSize;


    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);

        // Used as the circle's radius in onDraw as well as the minimum padding.
        dotSize = getResources().getDimensionPixelSize(R.dimen.commonSpacing4);

        // dotPosition is read only here for padding, so changing it after construction moves the
        // dot without adjusting padding.
        if (dotPosition == 0) {
            setLeftDotPadding();
        } else {
            setRightDotPadding();
        }
    }


    private void setLeftDotPadding() {
        // Each side takes the larger of its current padding and dotSize. Bottom is forced equal to
        // top, so a top of 4 with a dotSize of 6 gives both 6, and the original bottom padding is
        // dropped.
        int paddingLeft = getPaddingLeft() >= dotSize ? getPaddingLeft() : dotSize;
        int paddingTop = (getPaddingTop() >= dotSize ? getPaddingTop() : dotSize);

        setPadding(paddingLeft, paddingTop, getPaddingRight(), paddingTop);
    }

    private void setRightDotPadding() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight() >= dotSize ? getPaddingRight() : dotSize;
        int paddingTop = (getPaddingTop() >= dotSize ? getPaddingTop() : dotSize);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (unRead) {
            int cx;
            int cy;
            if (dotPosition == 0) {
                cx = getPaddingLeft() + dotSize / 5;
                // When top padding exceeds dotSize, the y is taken from the view height minus the
                // drawable's intrinsic height, so a drawable must be set.
                cy = getPaddingTop() > dotSize ? getHeight() - getDrawable().getIntrinsicHeight() + dotSize / 5 : getPaddingTop() + dotSize / 5;
            } else {
                // Centres the dot on the inner right padding edge at the top padding line, so the
                // circle straddles the image's top-right corner.
                cx = getWidth() - getPaddingRight();
                cy = getPaddingTop() > dotSize ? getHeight() - getDrawable().getIntrinsicHeight() : getPaddingTop();
            }

            canvas.drawCircle(cx, cy, dotSize, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void enableUnRead(boolean unRead) {
        this.unRead = unRead;
        // Requests a redraw so the dot appears or disappears at once.
        invalidate();
    }
}
