/*
 * Dialog with a title, one text field and confirm and cancel buttons, built on the framework
 * DialogFragment. Confirm passes the current text to the listener and leaves the dialog open,
 * while cancel dismisses it. Each setter stores its value for onCreateDialog and also applies it
 * to the view if the view already exists. This lets title, value and input type be set before or
 * after the dialog is built.
 */
package cn.com.norronix.hbgjj.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Consumer;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;

public class InputFragment extends DialogFragment {
    AppCompatDialog mDialog;
    EditText editText;
    TextView titleTv;

    int inputType;
    private String title;
    private String value;
    Consumer<String> listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mDialog == null) {
            mDialog = new AppCompatDialog(getActivity(), R.style.Dialog);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frag_input, null);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            editText = (EditText) view.findViewById(R.id.editText);
            // listener must be set before confirm is tapped.
            view.findViewById(R.id.sureTv).setOnClickListener((v) -> {
                listener.accept(editText.getText().toString());
            });
            view.findViewById(R.id.cancelTv).setOnClickListener((v) -> dismiss());
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // 0 keeps the input type declared in the layout.
            if (inputType != 0) {
                editText.setInputType(inputType);
            }
            if (!TextUtils.isEmpty(value)) {
                editText.setText(value);
                // Places the cursor after the prefilled text.
                editText.setSelection(value.length());
            }

            mDialog.setContentView(view);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 7f;
            lp.gravity = Gravity.CENTER;

            mDialog.getWindow().setAttributes(lp);

            // When the dialog appears, the soft keyboard is requested for the text field.
            mDialog.setOnShowListener((di)->{
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            });
        }
        return mDialog;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    public void setValue(String value) {
        this.value = value;
        if (editText != null) {
            editText.setText(value);
            // Once the view exists, value must be non-null, because its length sets the cursor
            // position.
            editText.setSelection(value.length());
        }
    }

    public void setInputType(int type) {
        inputType = type;
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    public void setOnInputListener(Consumer<String> listener) {
        this.listener = listener;
    }
}
