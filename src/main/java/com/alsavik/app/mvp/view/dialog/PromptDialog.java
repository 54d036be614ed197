/*
 * A prompt with a title and two text actions, help and confirm, whose texts depend on the type.
 * Types at or above -1 act as an ordinary dialog: an outside touch, Back or either action closes
 * it. Lower types stay open, ignore Back and close only through dismiss. Fixed types set their own
 * texts, and any other type shows the constructor's message as the title. dismiss clears both
 * listeners, so they must be set again before the dialog is shown again.
 */
package com.alsavik.app.mvp.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.alsavik.masti.R;
import app.base.BaseDialog;

public class PromptDialog extends BaseDialog implements View.OnClickListener {
    public interface OnHelpListener{
        void onHelp();
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

    public TextView titleView;
    public int type;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null, and the
     * default case shows this value as the title.
     */
    public String message;
    public OnHelpListener helpListener;
    public OnConfirmListener confirmListener;
    public TextView confirmButton;

    public PromptDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Returns this so the listener setters can be chained after the constructor.
     */
    public PromptDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cv;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listeners are cleared after the base dismiss. onClick calls them before dismiss, so
        // a click still reaches them.
        helpListener = null;
        confirmListener = null;
    }

    @Override
    public void initView() {
        // For example, type -1 can be cancelled by an outside touch, while type -2 cannot.
        if (type >= -1) {
            setCanceledOnTouchOutside(true);
        } else {
            setCanceledOnTouchOutside(false);
        }
        titleView = findViewById(R.id.a6f);
        TextView textHelp = findViewById(R.id.dy);
        TextView textConfirm = findViewById(R.id.dz);
        // This view's text or visibility is set per type, but it gets no click listener here.
        // Types 1 and 10 hide it with INVISIBLE, which keeps its space in the layout.
        confirmButton = findViewById(R.id.a9l);
        switch (type) {
            case 1:
                confirmButton.setVisibility(View.INVISIBLE);
                titleView.setText(R.string.a4k);
                textConfirm.setText(R.string.a50);
                textHelp.setText(R.string.s);
                break;

            case 3:
                confirmButton.setText(R.string.a7q);
                titleView.setText(R.string.aa2);
                textHelp.setText(R.string.a50);
                textConfirm.setText(R.string.aac);
                break;

            case 4:
                confirmButton.setText(R.string.a7q);
                titleView.setText(R.string.aa3);
                textHelp.setText(R.string.a50);
                textConfirm.setText(R.string.aac);
                break;

            case 6:
                confirmButton.setText(R.string.a7q);
                titleView.setText(R.string.aa4);
                textHelp.setText(R.string.a50);
                textConfirm.setText(R.string.aa5);
                break;

            case 7:
                confirmButton.setText(R.string.a7q);
                titleView.setText(R.string.aa6);
                textHelp.setText(R.string.a50);
                textConfirm.setText(R.string.aa5);
                break;
            case 8:
                titleView.setText(R.string.a9k);
                // Type 8 changes only the title and leaves the action texts from the layout.
                break;

            case 9:
                confirmButton.setText(R.string.abv);
                titleView.setText(R.string.abw);
                textHelp.setText(R.string.a50);
                textConfirm.setText(R.string.aac);
                break;

            case 10:
                confirmButton.setVisibility(View.INVISIBLE);
                titleView.setText(R.string.ace);
                textHelp.setText(R.string.acc);
                textConfirm.setText(R.string.acd);
                break;

            default:
                // Types 2 and 5, and every type below 1, reach this case and show the message.
                titleView.setText(message);
                break;
        }

        textHelp.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    public PromptDialog setHelpListener(OnHelpListener helpListener) {
        this.helpListener = helpListener;
        return this;
    }

    @Override
    public void onBackPressed() {
        // Lower types ignore Back, so it cannot close the dialog.
        if (type >= -1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dy:
                if (helpListener != null) {
                    helpListener.onHelp();
                }
                break;
            case R.id.dz:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
        }
        // For lower types the dialog stays open after either action, until dismiss is called.
        if (type >= -1) {
            dismiss();
        }
    }

    public PromptDialog(Context context, int type, String message) {
        super(context);
        this.type = type;
        this.message = message;
    }
}
