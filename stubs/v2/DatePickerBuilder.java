// Stand-in for the PickerView library's date/time picker builder (com.contrarywind
// Android-PickerView, not served by the registry), in the package where the app imports it.
// It collects the options that the app sets and builds a z2.DatePickerView. Written from the
// app's calls.
package v2;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import z2.DatePickerView;

public class DatePickerBuilder {

    /** Called with the chosen date when the user submits. */
    public interface OnDateSelectListener {
        void onDateSelect(Date date, View view);
    }

    public final Context context;
    public final OnDateSelectListener listener;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    /** Which of year, month, day, hours, minutes, seconds are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public boolean cyclic;
    public int itemsVisibleCount = 5;
    public String[] labels = {"", "", "", "", "", ""};
    public String cancelText = "Cancel";
    public String submitText = "OK";
    public String titleText = "";
    public int titleColor = 0xFF000000;
    public int submitColor = 0xFF000000;
    public int cancelColor = 0xFF000000;
    public float lineSpacingMultiplier = 1.6f;
    public boolean dialog;

    public DatePickerBuilder(Context context, OnDateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public DatePickerBuilder setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public DatePickerBuilder setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        return this;
    }

    public DatePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public DatePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public DatePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public DatePickerBuilder setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public DatePickerBuilder setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public DatePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        return this;
    }

    public DatePickerBuilder setDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public DatePickerView build() {
        return new DatePickerView(this);
    }
}
