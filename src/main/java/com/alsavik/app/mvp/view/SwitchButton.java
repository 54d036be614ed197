/*
 * Wraps the platform checked-change callback so the listener receives this SwitchButton rather
 * than a plain CompoundButton.
 */
package com.alsavik.app.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the settings rows. Each change of its checked state, by a tap or by code, is
 * reported to the one SwitchListener set on it.
 */
public class SwitchButton extends SwitchCompat {

    public interface SwitchListener {
        void onSwitchChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overloads the inherited setter. Null clears the listener, and a new listener replaces
     * whichever was set before through either method.
     */
    public void setOnCheckedChangeListener(SwitchListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onSwitchChanged(this, isChecked));
    }
}
