/*
 * Draws thin light-grey divider lines over RecyclerView children whose holders are
 * RecommendViewBinder.Holder, after the children are drawn. Each pass counts only the matching
 * children, in on-screen order, so which items get a right-hand line follows visible order rather
 * than adapter position.
 */
package cn.com.norronix.hbgjj.util.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.norronix.hbgjj.multitype.RecommendViewBinder;

public class MenuItemDecoration extends RecyclerView.ItemDecoration {
    int menuNum = 0;
    Paint mPaint;

    public MenuItemDecoration() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.parseColor("#dfdfdf"));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();

        // Reset on every pass so the parity starts fresh each frame. For example, three matching
        // visible children get counts 0, 1, 2, so the first and third get a right line and all
        // three get a bottom line.
        menuNum = 0;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);

            if (holder instanceof RecommendViewBinder.Holder) {
                // right divider only on every other menu item (left column)
                if (menuNum % 2 == 0) {
                    // The x is offset by 1 so the 1 px stroke lands inside the child's right edge.
                    c.drawLine(child.getRight() - 1, child.getTop(), child.getRight() - 1, child.getBottom(), mPaint);
                }
                c.drawLine(child.getLeft(), child.getBottom(),child.getRight(), child.getBottom(), mPaint);

                menuNum++;
            }
        }

        super.onDrawOver(c, parent, state);
    }

}
