/*
 * Swaps one status view in and out of this layout while the content children from the layout stay
 * attached. Showing a status hides every other child; showContent removes the status and makes the
 * children visible again. The retry listener is read when showError or showNoNetwork builds its
 * view, so set it before calling either.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.api.R;

/**
 * Wraps a page's content and shows in its place the loading, empty, error or no-network state.
 */
public class MultipleStatusView extends RelativeLayout {
    /**
     * Holds the single status view now attached, or null while the content shows.
     */
    private View statusView;
    private View.OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(new ProgressBar(getContext()));
    }

    public void showEmpty() {
        show(text(getContext().getString(R.string.multi_status_empty)));
    }

    public void showError(String message) {
        View view = text(message);
        // Takes the listener that is set at this moment; a later setOnRetryClickListener only
        // reaches views built afterwards.
        view.setOnClickListener(onRetryClickListener);
        show(view);
    }

    public void showNoNetwork() {
        // Inflated against this layout for its layout params but not attached here, because show
        // adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.multi_status_view_no_network, this, false);
        view.setOnClickListener(onRetryClickListener);
        show(view);
    }

    private TextView text(String message) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        return textView;
    }

    private void show(View view) {
        // The old status is removed before the loop, so it is not counted among the children being
        // shown.
        if (statusView != null) removeView(statusView);
        statusView = view;
        for (int i = 0; i < getChildCount(); i++) {
            // At this point only the content children remain: all are hidden for a status and all
            // are shown for content.
            getChildAt(i).setVisibility(view == null ? VISIBLE : GONE);
        }
        if (view != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // A spinner keeps its own size and is centred; the text and no-network views fill the
            // whole area.
            if (view instanceof ProgressBar) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(CENTER_IN_PARENT);
            }
            addView(view, params);
        }
    }
}
