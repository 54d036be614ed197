package app.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.event.EventRecord;
import solar.core.StringUtils;

/**
 * @noinspection ALL
 */
public final class EventNameJoiner {
    /**
     * Quotes each non-null record's eventId and joins the results with commas: records a and b
     * give 'a','b'. No records, or only null ones, give null.
     */
    public static String joinEventNames(List<EventRecord> events) {
        List<String> nameList = new ArrayList<>();
        for (EventRecord item : events) {
            if (StringUtils.isNotNull(item)) {
                String name = "'" + item.eventId + "'";

                nameList.add(name);
            }
        }
        int count = nameList.size();
        return (count <= 0) ? null : TextUtils.join(",", nameList);
    }
}
