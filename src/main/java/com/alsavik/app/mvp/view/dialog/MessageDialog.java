/*
 * A single-message dialog with a confirm button, an optional close button and a tappable
 * background. initView picks fixed texts for types 4 and 5 and otherwise shows the message given
 * to the constructor. Confirm calls the listener and then closes the dialog, and close always
 * closes it. A tap on the background closes it only for non-negative types. onStart applies the
 * dimAmount field to the window.
 */
package com.alsavik.app.mvp.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.alsavik.masti.R;
import app.base.BaseDialog;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Read in onStart, so it must be changed before the dialog is shown to have any effect.
     */
    public float dimAmount = 0.5f;
    public int type;
    public String message;
    public interface OnConfirmListener{
        void onConfirm();
    }

    public OnConfirmListener confirmListener;
    public ImageButton closeButton;

    public MessageDialog(Context context, int type, String message) {
        super(context);
        this.type = type;
        this.message = message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cq;
    }

    @Override
    public void initView() {
        TextView textTitle = findViewById(R.id.a5m);
        TextView textMessage = findViewById(R.id.a6e);
        Button buttonConfirm = findViewById(R.id.dx);
        ConstraintLayout layout = findViewById(R.id.z7);

        closeButton = findViewById(R.id.mw);
        closeButton.setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
        layout.setOnClickListener(this);
        switch (type) {
            case 4:
                // Only type 4 makes the close button visible; other types keep the visibility set
                // in the layout.
                closeButton.setVisibility(View.VISIBLE);
                textTitle.setText(R.string.a93);
                textMessage.setText(R.string.a95);
                buttonConfirm.setText(R.string.a94);
                break;
            case 5:
                textMessage.setText(R.string.a9k);
                break;
            default:
                textMessage.setText(message);
                break;
        }
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.z7:
                // With a negative type the background tap does nothing, so type -1 keeps the
                // dialog open until a button is pressed.
                if (type >= 0) {
                    dismiss();
                }
                break;
            case R.id.mw:
                dismiss();
                break;
            case R.id.dx:
                if (confirmListener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = window.getAttributes();
        // The field is read at each start, so the value it holds when the dialog is shown is the
        // one used.
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }
}
