// Stand-in for the PickerView library's date/time picker (com.contrarywind Android-PickerView,
// not served by the registry), in the package where the app imports it. A title bar (cancel,
// title, submit) over one wheel (the stand-in WheelView) per shown field, limited to the range set
// on the builder; submit hands the chosen date to the builder's listener. In dialog mode it shows in
// a Dialog, otherwise at the bottom of the activity's content. Written from the app's calls.
package z2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.Calendar;

import v2.DatePickerBuilder;
import wheelpicker.WheelAdapter;

/**
 * Shows a date/time picker whose chosen calendar starts at the builder's date and is always
 * clamped between its start and end dates, with one wheel for each field (year through second)
 * that the builder's type flags enable. Picking an item sets that field to its wheel's minimum
 * plus the index, then clamps and refreshes every wheel. A bound narrows a field only while all
 * the fields above it match the bound: with a start of 15 March 2020, the month wheel begins at
 * March when the chosen year is 2020 and shows all twelve months when it is 2021, and months are
 * displayed counting from 1. Submit passes the chosen date to the builder's listener and then
 * dismisses. Outside dialog mode the picker is added over the content view of the activity found
 * by unwrapping the context's ContextWrappers.
 */
public class DatePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final DatePickerBuilder options;
    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final int[] minimums = new int[FIELDS.length];
    private final Calendar chosen = Calendar.getInstance();
    private final FrameLayout container;
    private final LinearLayout content;
    private final TextView submit;
    private Dialog dialog;

    public DatePickerView(DatePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        if (options.date != null) {
            chosen.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampToRange();

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, options.cancelText, options.cancelColor, 0);
        TextView title = barText(context, options.titleText, options.titleColor, 1);
        title.setGravity(Gravity.CENTER);
        submit = barText(context, options.submitText, options.submitColor, 0);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        content.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) {
                continue;
            }
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(options.cyclic);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            final int field = i;
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    chosen.set(FIELDS[field], minimums[field] + index);
                    clampToRange();
                    refresh();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String label = options.labels != null && i < options.labels.length ? options.labels[i] : null;
            if (label != null && !label.isEmpty()) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                row.addView(labelView);
            }
        }
        content.addView(row);
        refresh();

        container = new FrameLayout(context);
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DatePickerView.this.options.listener != null) {
                    DatePickerView.this.options.listener.onDateSelect(chosen.getTime(), v);
                }
                dismiss();
            }
        });
        if (options.dialog) {
            dialog = new Dialog(context);
            dialog.setContentView(container);
        } else {
            // Outside dialog mode the picker covers the screen; a tap on the dim area cancels.
            container.setBackgroundColor(0x4D000000);
            container.setClickable(true);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            content.setClickable(true);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        Activity activity = findActivity(options.context);
        if (activity == null || container.getParent() != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : container.getParent() != null;
    }

    /** The dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The layout that holds the picker inside its container. */
    public ViewGroup getDialogContainerLayout() {
        return content;
    }

    private void clampToRange() {
        if (options.startDate != null && chosen.before(options.startDate)) {
            chosen.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && chosen.after(options.endDate)) {
            chosen.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    /** Sets each wheel's bounds (within the range, given the fields above it) and value. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = chosen.getActualMinimum(field);
            int max = chosen.getActualMaximum(field);
            if (options.startDate != null && sameAbove(options.startDate, i)) {
                min = Math.max(min, options.startDate.get(field));
            }
            if (options.endDate != null && sameAbove(options.endDate, i)) {
                max = Math.min(max, options.endDate.get(field));
            }
            minimums[i] = min;
            wheel.setAdapter(new NumberAdapter(min, Math.max(min, max), i == 1 ? 1 : 0));
            wheel.setCurrentItem(chosen.get(field) - min);
        }
    }

    /** The values min..max of one field, shown with an offset (months count from 1). */
    private static final class NumberAdapter implements WheelAdapter<Integer> {
        private final int min;
        private final int max;
        private final int shown;

        NumberAdapter(int min, int max, int shown) {
            this.min = min;
            this.max = max;
            this.shown = shown;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Integer getItem(int index) {
            return min + index + shown;
        }
    }

    /** Whether bound agrees with the chosen date in every field above index. */
    private boolean sameAbove(Calendar bound, int index) {
        for (int j = 0; j < index; j++) {
            if (bound.get(FIELDS[j]) != chosen.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }

    private static TextView barText(Context context, String text, int color, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(32, 24, 32, 24);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
