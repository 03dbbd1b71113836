/*
 * Builds in code a dark rounded panel with an icon and an optional message, shown as a dialog.
 * TYPE_LOADING shows a spinner, stays until closed from code and does not close on a touch
 * outside. The other types show a coloured dot and close themselves 1.5 seconds after show.
 * However the dialog goes away, the dismiss listener runs the close callback if one is set.
 */
package cn.com.norronix.library.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.SizeUtils;

import io.reactivex.functions.Consumer;

/**
 * The loading dialog, and the tips that close by themselves after a moment.
 */
public class TipDialog extends Dialog {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_FAIL = 3;
    public static final int TYPE_INFO = 4;

    /**
     * Milliseconds a non-loading tip stays on screen.
     */
    private static final long TIP_DURATION = 1500;

    private final int type;
    private final TextView messageTv;
    /**
     * Can be set at any time before the dialog goes away; it is read only at dismissal.
     */
    private Consumer<Void> onClose;

    public TipDialog(Context context, int type, CharSequence message) {
        super(context);
        this.type = type;
        int padding = SizeUtils.dp2px(16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.setMinimumWidth(SizeUtils.dp2px(120));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(SizeUtils.dp2px(12));
        content.setBackground(background);

        View icon;
        if (type == TYPE_LOADING) {
            icon = new ProgressBar(context);
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Green for success, red for fail, and blue for info or any other non-loading type.
            dot.setColor(type == TYPE_SUCCESS ? 0xFF43A047 : type == TYPE_FAIL ? 0xFFE53935 : 0xFF1E88E5);
            icon = new View(context);
            icon.setBackground(dot);
        }
        int iconSize = SizeUtils.dp2px(36);
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, padding / 2, 0, 0);
        messageTv.setText(message);
        // An empty or null message hides the text, leaving only the icon in the panel.
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        content.addView(messageTv);

        setContentView(content);
        if (getWindow() != null) {
            // Replaces the window's default background so only the rounded panel shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(type != TYPE_LOADING);
        // Runs on every dismissal: the timed one, a cancel and a dismiss from code.
        setOnDismissListener(dialog -> {
            if (onClose != null) {
                try {
                    // A Consumer of Void can only be given null; anything it throws is logged and
                    // not passed on.
                    onClose.accept(null);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage(), e);
                }
            }
        });
    }

    public void setOnCloseListener(Consumer<Void> onClose) {
        this.onClose = onClose;
    }

    @Override
    public void show() {
        super.show();
        if (type != TYPE_LOADING) {
            // Posted on the message view so it runs on the UI thread. isShowing skips the dismiss
            // if the dialog was already closed.
            messageTv.postDelayed(() -> {
                if (isShowing()) dismiss();
            }, TIP_DURATION);
        }
    }
}
