// Stand-in for the live blur view com.github.mmin18.widget.RealtimeBlurView (not served by the
// registry): a real View, so layouts inflate it. It blurs nothing; it covers what lies behind it
// with a plain translucent grey, as a frosted layer would.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    public RealtimeBlurView(Context context) {
        this(context, null);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any realtimeBlurRadius or realtimeOverlayColor given in XML is ignored; this grey is
        // fixed.
        canvas.drawColor(Color.argb(0xCC, 0xDD, 0xDD, 0xDD));
    }
}
