/*
 * Holds one tracked event as public mutable fields whose names match the columns of the two event
 * tables that SeDbHelper creates.
 */
package app.event;

public final class EventRecord extends EventRecordBean {

    public String eventId;

    public String eventData;

    public int state;

    public long ts;

    public long tms;

    public String trackEventName;

    public int importanceLevel;

    /**
     * Takes eventData before eventId, which is the reverse of the field order.
     */
    public EventRecord(String eventData, String eventId, int state,
                       long ts, long tms, String trackEventName, int importanceLevel) {
        this.eventId = eventId;
        this.eventData = eventData;
        this.state = state;
        this.ts = ts;
        this.tms = tms;
        this.trackEventName = trackEventName;
        this.importanceLevel = importanceLevel;
    }

    /**
     * Leaves every field null or zero, so callers set the fields afterwards.
     */
    public EventRecord() {
    }


}
