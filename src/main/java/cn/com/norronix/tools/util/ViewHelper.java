/*
 * View helpers: three ButterKnife actions that set visibility across lists of views, and a switch
 * that makes text views editable or read-only by toggling the cursor and focus.
 */
package cn.com.norronix.tools.util;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ViewHelper {
    public final static ButterKnife.Action<View> GONE = (v, i) -> v.setVisibility(View.GONE);
    public final static ButterKnife.Action<View> VISIBLE = (v, i) -> v.setVisibility(View.VISIBLE);
    public final static ButterKnife.Action<View> INVISIBLE = (v, i) -> v.setVisibility(View.INVISIBLE);

    /**
     * All three flags take the same value, so passing false also removes touch focus.
     */
    public static void editView(boolean canEdit, TextView... editViews) {
        for (TextView editView : editViews) {
            editView.setCursorVisible(canEdit);
            editView.setFocusable(canEdit);
            editView.setFocusableInTouchMode(canEdit);
        }
    }

}
