/*
 * Parses the buffer status broadcast into three ints: the first and last sequence numbers the ELD
 * holds and its remaining storage.
 */
package com.sollaria.eldblelib;

/**
 * State of the ELD's record store ("Buffer:first seq,last seq,storage remaining"); -1 when unknown.
 */
public class EldBufferRecord extends EldBroadcast {
    private int startSeqNo;
    private int endSeqNo;
    private int storageRemaining;

    /**
     * The no-argument form keeps all three at -1, so every getter reports unknown until a
     * broadcast is parsed.
     */
    EldBufferRecord() {
        startSeqNo = -1;
        endSeqNo = -1;
        storageRemaining = -1;
    }

    /**
     * Fields 0 to 2 of the split payload fill start, end and remaining in that order; e.g.
     * "Buffer:10,42,900" gives 10, 42 and 900.
     */
    EldBufferRecord(String broadcastString) {
        super(broadcastString);
        String[] f = ProcessEldData.fields(broadcastString);
        startSeqNo = ProcessEldData.i(f, 0);
        endSeqNo = ProcessEldData.i(f, 1);
        storageRemaining = ProcessEldData.i(f, 2);
    }

    public int getStartSeqNo() {
        return startSeqNo;
    }

    public int getEndSeqNo() {
        return endSeqNo;
    }

    public int getStorageRemaining() {
        return storageRemaining;
    }
}
