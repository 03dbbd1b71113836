/*
 * A two-button dialog whose title, message, button texts and listeners are stored by setters and
 * applied to the layout in onCreate. A tap on either button first dismisses the dialog and then
 * calls that button's listener, if one was set.
 */
package com.tellafen.identity.wk.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellafen.identity.R;

/**
 * A confirm dialog: title, message and two buttons that close it.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private String title, message, cancel, confirm;
    private IOnCancelListener cancelListener;
    private IOnConfirmListener confirmListener;

    public interface IOnCancelListener {
        void onCancel(CustomDialog dialog);
    }

    public interface IOnConfirmListener {
        void onConfirm(CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * A String argument binds to this overload rather than Dialog's setTitle(CharSequence), so it
     * only stores the text for the layout's title view.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancel(String cancel, IOnCancelListener listener) {
        this.cancel = cancel;
        this.cancelListener = listener;
    }

    public void setConfirm(String confirm, IOnConfirmListener listener) {
        this.confirm = confirm;
        this.confirmListener = listener;
    }

    /**
     * onCreate runs once, on the first show, so setters called after that leave the shown texts
     * unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_custom_dialog);
        ((TextView) findViewById(R.id.identity_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.identity_dialog_message)).setText(message);
        TextView cancelView = findViewById(R.id.identity_dialog_cancel);
        TextView confirmView = findViewById(R.id.identity_dialog_confirm);
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so a listener sees it already closed;
        // any clicked view other than cancel counts as confirm.
        dismiss();
        if (v.getId() == R.id.identity_dialog_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            }
        } else if (confirmListener != null) {
            confirmListener.onConfirm(this);
        }
    }
}
