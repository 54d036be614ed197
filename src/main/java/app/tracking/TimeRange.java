/*
 * Pair of start and end times with plain accessors; nothing checks that the start comes before the
 * end.
 */
package app.tracking;

public class TimeRange {
    public long startTime;
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
