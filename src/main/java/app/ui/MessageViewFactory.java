/*
 * Builds a centered, wrap-content TextView styled as a translucent dark rounded bubble with light
 * text. createView asks each getter for one style value using the same context, so a subclass can
 * change padding, colors, size or elevation by overriding a single method. Density-independent
 * sizes are converted to pixels with the context's display metrics.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import viewfactory.ViewFactory;

public class MessageViewFactory implements ViewFactory<View> {

    /**
     * The cast truncates: at a density of 2.625, 24dp gives 63 px and 16dp gives 42 px.
     */
    public int getHorizontalPadding(final Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, context.getResources().getDisplayMetrics());
    }

    public int getVerticalPadding(final Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, context.getResources().getDisplayMetrics());
    }

    public int getGravity(final Context context) {
        return Gravity.CENTER;
    }

    public Drawable createBackground(final Context context) {
        final GradientDrawable drawable = new GradientDrawable();
        // Alpha 0x88 (136 of 255) makes the black fill about 53% opaque.
        drawable.setColor(0x88000000);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, context.getResources().getDisplayMetrics()));

        return drawable;
    }

    public float getTextSize(final Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, context.getResources().getDisplayMetrics());
    }

    public int getTextColor(final Context context) {
        return 0xEEffffff;
    }

    public float getElevation(final Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, context.getResources().getDisplayMetrics());
    }

    @Override
    public View createView(final Context context) {
        final TextView view = new TextView(context);

        // Lets callers find the text view by the standard message id.
        view.setId(android.R.id.message);
        view.setGravity(getGravity(context));
        view.setTextColor(getTextColor(context));
        // The size is already in pixels after sp scaling, so it is set as PX to avoid scaling it
        // again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));

        final int horizontalPadding = getHorizontalPadding(context);
        final int verticalPadding = getVerticalPadding(context);

        // Start and end padding swap sides in right-to-left layouts.
        view.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        view.setBackground(createBackground(context));
        view.setZ(getElevation(context));

        return view;
    }
}
