/*
 * Draws a vertical progress timeline in the left margin, under RecyclerView children whose holders
 * are OrderProgressViewBinder.Holder: a grey line through each item and a status-coloured circle,
 * with a white mark inside for some statuses. onDraw walks the visible children in order and
 * covers each matching child's bounds in white. It then picks drawStart for the first matching
 * child of the pass, drawEnd for one followed by a non-matching child or by no child, and
 * drawCenter otherwise. The start flag is shared state: onDraw sets it and drawStart clears it.
 * mPaint's colour is switched between line and circle colour on every call.
 */
package cn.com.norronix.hbgjj.util.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.norronix.hbgjj.multitype.service.OrderProgressViewBinder;
import cn.com.norronix.library.tools.SizeUtils;

public class OrderProgressItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING = 2;
    private static final int RADIUS = 8;
    private static final int LEFT = 16;
    private final int COLOR_LINE = Color.GRAY;
    /**
     * Computed once at class load from dp through SizeUtils.dp2px. DECORATION_LEFT is twice the 16
     * dp margin, and DECORATION_PADDING is the vertical offset of each circle inside its item.
     */
    public static final int DECORATION_LEFT = SizeUtils.dp2px(LEFT) * 2;
    public static final int DECORATION_PADDING = SizeUtils.dp2px(LEFT);

    /**
     * Pixel forms of RADIUS and LEFT. mLeft is used as an absolute canvas x, not relative to the
     * child's left edge.
     */
    private final int mRadius;
    private final int mLeft;

    private Context mContext;
    private Paint mPaint;
    private Paint mWhitePaint;

    //是否是第一个
    private boolean start;

    public OrderProgressItemDecoration(Context mContext) {
        this.mContext = mContext;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(COLOR_LINE);

        mWhitePaint = new Paint();
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setStrokeWidth(4);
        mWhitePaint.setColor(Color.WHITE);

        mRadius = SizeUtils.dp2px(RADIUS);
        mLeft = SizeUtils.dp2px(LEFT);
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();

        // Must be reset before the loop, or only the first frame would ever get a start segment.
        start = true;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);

            if (holder instanceof OrderProgressViewBinder.Holder) {
                OrderProgressViewBinder.Holder orderProgressViewBinderHolder = (OrderProgressViewBinder.Holder) holder;

                //遮盖
                c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mWhitePaint);
                //是否是最后一个
                boolean end = i >= childCount - 1 || !(parent.getChildViewHolder(parent.getChildAt(i + 1)) instanceof OrderProgressViewBinder.Holder);
                int status = orderProgressViewBinderHolder.value.status;
                // start is tested first, so a lone matching item gets drawStart, not drawEnd. end
                // is true when this is the last visible child or when the next child is not an
                // order-progress holder.
                if (start) {
                    drawStart(status, child, c);
                } else if (end) {
                    drawEnd(status, child, c);
                } else {
                    drawCenter(status, child, c);
                }
            }
        }

        super.onDraw(c, parent, state);
    }

    /**
     * Clears start so later matching children in this pass fall through to end or center.
     */
    private void drawStart(int status, View view, Canvas canvas) {
        start = false;

        int top = view.getTop() + DECORATION_PADDING;
        int bottom = view.getBottom();

        mPaint.setColor(COLOR_LINE);
        // The line begins at the circle's top edge. For example, with DECORATION_PADDING 32 px and
        // mRadius 16 px, a child at top 100 gets its line from 134 and a circle centred at 150,
        // whose top is also 134.
        canvas.drawLine(mLeft, top + SPACING, mLeft, bottom, mPaint);

        mPaint.setColor(getColor(status));
        int cx = mLeft;
        int cy = top + mRadius + SPACING;
        canvas.drawCircle(cx, cy, mRadius, mPaint);

        handleCircleByStatus(status, canvas, cx, cy);
    }

    /**
     * The line spans the whole child height so it joins the neighbours' lines; the circle sits at
     * the same offset as in drawStart.
     */
    private void drawCenter(int status, View view, Canvas canvas) {
        int top = view.getTop();
        int bottom = view.getBottom();

        mPaint.setColor(COLOR_LINE);
        canvas.drawLine(mLeft, top , mLeft, bottom, mPaint);

        mPaint.setColor(getColor(status));
        int cx = mLeft;
        int cy = top + DECORATION_PADDING + mRadius + SPACING;
        canvas.drawCircle(cx, cy, mRadius, mPaint);

        handleCircleByStatus(status, canvas, cx, cy);
    }

    private void drawEnd(int status, View view, Canvas canvas) {
        int top = view.getTop();
        // The line stops at top + padding + radius, SPACING short of the circle centre, so it ends
        // under the circle drawn next. For example, top 100 gives a line end of 148 and a centre
        // at 150.
        int bottom = view.getTop() + DECORATION_PADDING + mRadius;

        mPaint.setColor(COLOR_LINE);
        canvas.drawLine(mLeft, top , mLeft, bottom, mPaint);

        mPaint.setColor(getColor(status));
        int cx = mLeft;
        int cy = top + DECORATION_PADDING + mRadius + SPACING;
        canvas.drawCircle(cx, cy, mRadius, mPaint);

        handleCircleByStatus(status, canvas, cx, cy);
    }

    /**
     * Status 2 gets a check mark, status 1 a white dot of half the radius, and any other status an
     * empty coloured circle. mRadius / 2 is integer division, so a radius of 17 gives 8.
     */
    private void handleCircleByStatus(int status, Canvas canvas, int cx, int cy) {
        if (status == 2) {
            // white check mark inside the circle
            float startX = cx - mRadius / 2 - mWhitePaint.getStrokeWidth() / 2;
            float startY = cy - mWhitePaint.getStrokeWidth();

            float centerX = cx;
            float centerY = cy + mRadius / 2;

            float endX = cx + mRadius / 2;
            float endY = cy - mRadius / 2;
            // drawLines takes point pairs, so these 8 floats form two segments: a short arm down
            // to the bottom point, and a long arm up to the right. The long arm starts half a
            // stroke up and left of that point so the two thick strokes overlap at the joint.
            canvas.drawLines(new float[]{
                    startX, startY,
                    centerX, centerY,
                    centerX - mWhitePaint.getStrokeWidth() / 2, centerY - mWhitePaint.getStrokeWidth() / 2,
                    endX, endY,
            }, mWhitePaint);
        } else if (status == 1) {
            // white inner dot
            canvas.drawCircle(cx, cy, mRadius/2, mWhitePaint);
        }
    }

    @ColorInt
    int getColor(int status) {
        // 0 maps to grey, the same colour as the line; any status other than 0, 1 or 2 falls
        // through to red.
        switch (status) {
            case 0:{
                return Color.GRAY;
            }
            case 1:{
                return Color.BLUE;
            }
            case 2:{
                return Color.GREEN;
            }
        }

        return Color.RED;
    }
}
