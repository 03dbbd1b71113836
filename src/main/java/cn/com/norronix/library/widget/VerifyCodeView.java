/*
 * Counts down from 60 seconds once start is called, showing the seconds left in place of the label
 * while the button is disabled. When the count ends, or revert is called, the saved label returns
 * and the button is enabled. start calls revert first, so a second start restarts the count
 * instead of running two timers.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "get code" button: once started it counts down and cannot be pressed until it ends or is reverted.
 */
public class VerifyCodeView extends AppCompatTextView {
    private static final int SECONDS = 60;

    private CharSequence label;
    private CountDownTimer timer;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        revert();
        // Saved after revert, so a restart keeps the real label rather than a countdown text.
        label = getText();
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,999 ms left shows 60 and 59,000 shows 59, so the first tick shows
                // the full count.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                revert();
            }
        }.start();
    }

    public void revert() {
        // The label is restored only if a timer ran; revert with no timer just enables the button.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks so they no longer change a detached view; the label and enabled state
        // stay as they were.
        if (timer != null) timer.cancel();
    }
}
