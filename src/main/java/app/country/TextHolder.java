/*
 * Holds a RecyclerView row whose root view is itself a TextView.
 */
package app.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if the row's root view is not a TextView.
        textView = (TextView) itemView;
    }
}
