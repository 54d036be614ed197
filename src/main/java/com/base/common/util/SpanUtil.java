/*
 * Chains appends into one SpannableStringBuilder, sizing pieces one by one, and into sets the
 * result on a view.
 */
package com.base.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/** Builds styled text piece by piece and sets it on a TextView. */
public class SpanUtil {

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        /** Appends plain text; null appends nothing. */
        public Builder append(CharSequence part) {
            if (part != null) {
                text.append(part);
            }
            return this;
        }

        /** Appends text drawn at this proportion of the view's text size, e.g. 0.8f. */
        public Builder appendWithSize(CharSequence part, float proportion) {
            if (part != null) {
                int start = text.length();
                text.append(part);
                // The span covers exactly the appended piece, and its exclusive bounds keep text
                // appended later from taking its size.
                text.setSpan(new RelativeSizeSpan(proportion), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public void into(TextView view) {
            view.setText(text);
        }
    }
}
