/*
 * Mutable holder for one device record's time, type, position and engine readings. setType keeps
 * eventType in step with type, and isValid accepts a record only when its type is known and its
 * timestamp is plausible.
 */
package records;

import org.joda.time.DateTime;

import app.eld3.RecordType;

/**
 * One device record handed to EldRecordsService for unidentified-driving processing.
 */
public class EldRecord {
    /**
     * Starts at the epoch, which isValid rejects, so a record whose time is never set stays
     * invalid.
     */
    private DateTime time = new DateTime(0L);
    private RecordType type = RecordType.NA;
    /** The record type's name, for logs. */
    public String eventType = RecordType.NA.name();
    public String coordinates;
    public float odometer;
    public float engineHours;
    public float speed;
    public int eldRecordNumber;
    public int recordIndex;
    public boolean isMergedFrame;

    public DateTime getTime() {
        return time;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
        // eventType is public and can still be written directly, so it matches type only while
        // callers use this setter.
        this.eventType = type.name();
    }

    /** A record is usable when its type is known and its time is a real date (after 2001). */
    public boolean isValid() {
        // The null check comes before getMillis, so a time set to null makes the record invalid
        // instead of throwing; a time of 0 also fails.
        return type != RecordType.NA && time != null && time.getMillis() > 1000000000000L;
    }
}
