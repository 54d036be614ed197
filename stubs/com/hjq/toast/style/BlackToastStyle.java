// Stand-in for the Toaster library's com.hjq.toast.style.BlackToastStyle, written for this project from
// its caller (app.toast.ToastImpl): the look of the toast, white text on a dark rounded box near the bottom.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BlackToastStyle {
    /**
     * Takes the text here; the library's style builds a view without text, and the toast sets the
     * text on it.
     */
    public View createView(Context context, CharSequence text) {
        TextView view = new TextView(context);
        int padding = dp(context, 12);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(dp(context, 10));
        view.setBackground(background);
        view.setText(text);
        return view;
    }

    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public int getYOffset(Context context) {
        return dp(context, 64);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
