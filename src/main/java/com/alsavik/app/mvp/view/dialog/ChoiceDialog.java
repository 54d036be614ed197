/*
 * A two-button dialog whose texts depend on the type passed in. initView picks the title, message
 * and button labels for types 1, 2 and 3; type 3 also restyles both buttons. Any other type keeps
 * the texts from the layout. A click on either button reports false for cancel or true for confirm
 * to the registered listener, and then closes the dialog.
 */
package com.alsavik.app.mvp.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.alsavik.masti.R;
import app.base.BaseDialog;
import app.util.ResourceUtils;

public class ChoiceDialog extends BaseDialog implements View.OnClickListener {
    public interface OnChoiceListener{
        void onChoice(boolean choice);
    }

    public int type;
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;
    public OnChoiceListener choiceListener;

    public ChoiceDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dd;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.a9n);
        messageView = findViewById(R.id.a9m);
        cancelButton = findViewById(R.id.ev);
        confirmButton = findViewById(R.id.ew);
        // The type is read only here, so changing the field after the views are set up has no
        // effect.
        if (type == 1) {
            titleView.setText(R.string.a5b);
            messageView.setText(R.string.a5d);
            cancelButton.setText(R.string.a50);
            confirmButton.setText(R.string.a8c);
        } else if (type == 2) {
            titleView.setText(R.string.a5b);
            messageView.setText(R.string.a5e);
            cancelButton.setText(R.string.a8b);
            confirmButton.setText(R.string.a8c);
        } else if (type == 3) {
            titleView.setText(R.string.a53);
            messageView.setText(R.string.a5c);
            cancelButton.setText(R.string.a8c);
            // Type 3 changes the text colors and backgrounds of both buttons as well as their
            // labels.
            cancelButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.x0));
            cancelButton.setBackgroundResource(R.drawable.v2);
            confirmButton.setText(R.string.a8b);
            confirmButton.setTextColor(ResourceUtils.getColor(getContext(), R.color.bs));
            confirmButton.setBackgroundResource(R.drawable.vf);
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setChoiceListener(OnChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onClick(View view) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        // With no listener set, a click just closes the dialog.
        switch (view.getId()) {
            case R.id.ev:
                if (choiceListener != null) {
                    choiceListener.onChoice(false);
                }
                break;
            case R.id.ew:
                if (choiceListener != null) {
                    choiceListener.onChoice(true);
                }

                break;
        }
        // Reached for either clicked button, so both of them close the dialog.
        dismiss();
    }
}
