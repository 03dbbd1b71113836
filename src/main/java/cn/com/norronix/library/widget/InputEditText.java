/*
 * Keeps the key listener the field was created with. setListenerKey(false) can then drop it and
 * stop both typing and focus, and setListenerKey(true) puts that same listener back.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.KeyListener;
import android.util.AttributeSet;

/**
 * An input whose typing can be switched off, leaving its text as set.
 */
public class InputEditText extends AppCompatEditText {
    private final KeyListener keyListener;

    public InputEditText(Context context) {
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once in the constructor, after the style has set it up, so every later switch
        // restores the original listener.
        keyListener = getKeyListener();
    }

    public void setListenerKey(boolean listen) {
        setKeyListener(listen ? keyListener : null);
        // Without focus the field shows no cursor and raises no keyboard.
        setFocusable(listen);
        setFocusableInTouchMode(listen);
    }
}
