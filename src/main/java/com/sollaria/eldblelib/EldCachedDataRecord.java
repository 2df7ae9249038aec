package com.sollaria.eldblelib;

/**
 * Base class for an ELD cached data record.  Provides a constructor, getters.
 */
public class EldCachedDataRecord extends EldBroadcast{
    protected EldCachedDataRecordTypes cachedRecType;
    protected int seqNum;
    protected long unixTime;

    /**
     * The base constructor runs implicitly and sets an empty string and ELD_UNKNOWN. The value -1
     * marks an unset sequence number and timestamp.
     */
    public EldCachedDataRecord(){
        this.cachedRecType = EldCachedDataRecordTypes.ELD_CACHED_DATA_RECORD_NONE;
        this.seqNum = -1;
        this.unixTime = -1;
    }

    public EldCachedDataRecord(String broadcastString) {
        // This constructor leaves cachedRecType null and seqNum and unixTime at 0, unless a
        // subclass assigns them.
        super(broadcastString);
    }

    /**
     * Getter for the cached record type
     * @return Cached record type
     */
    public EldCachedDataRecordTypes getCachedRecType() {
        return cachedRecType;
    }

    /**
     * Getter for the sequence number of the record
     * @return sequence number of the record
     */
    public int getSeqNum() {
        return seqNum;
    }

    /**
     * Getter for the unix timestamp of the record
     * @return unix time stamp of the record
     */
    public long getUnixTime() {
        return unixTime;
    }
}
