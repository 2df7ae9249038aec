/*
 * Static state shared by the whole process: settings read by Connect, status mirrored from the
 * adapter, and the fields of the last record or data packet. Commands go out through the RenteDex
 * given to attach, the latest instance replacing any earlier one; without one they are dropped.
 * Answers come back through onPacket, which RenteDex calls for ids it does not handle, updating
 * the fields and announcing ELDConnected or DataChanged. The command methods set their local flag
 * at once, before any answer; the next status packet overwrites it with the adapter's view.
 */
package com.rentedex.api;

import java.util.Calendar;
import java.util.Date;

/**
 * The adapter's electronic logging function: recording settings, the recording and streaming
 * switches, the record store and the current ELD data. Record and data packets carry
 * record no (4 bytes), record id, packed date (4), odometer x10 (4), total hours x100 (4),
 * latitude and longitude x1e6 (4 each), all big-endian.
 */
public class ELD {
    /**
     * Packet ids (first byte), used both for commands and for the matching answers.
     */
    static final int PID_STATUS = 0x40, PID_SET_MODE = 0x41, PID_START_RECORDING = 0x42, PID_STOP_RECORDING = 0x43,
            PID_START_STREAMING = 0x44, PID_STOP_STREAMING = 0x45, PID_GET_RECORD = 0x46, PID_DELETE_RECORDS = 0x47,
            PID_DATA = 0x49, PID_CONFIG = 0x4A;

    /** Minutes between ELD records, and whether they align to the hour. */
    public static volatile float ELDInterval = 60f;
    public static volatile boolean AlignELD;
    /**
     * These flags and intervals are read only when Connect builds the config packet, so changes
     * take effect at the next Connect.
     */
    public static volatile boolean RecordIFTA;
    public static volatile float IFTAInterval = 1f;
    public static volatile boolean AlignIFTA;
    public static volatile boolean RecordStats;
    public static volatile float StatsInterval = 1f;
    public static volatile boolean AlignStats;

    private static RenteDex renteDex;
    /**
     * dataRetrieved starts true and is false only between StartUpload and the status or record
     * answer that shows the store read to its end.
     */
    private static volatile boolean started, streaming, dataRetrieved = true;
    private static volatile RecordingModes recordingMode = RecordingModes.RecordNever;
    private static volatile int currentRecordNo, recordNo, recordId;
    /**
     * The remaining values are -1 until the first status packet arrives.
     */
    private static volatile float remainingPercent = -1, remainingTime = -1, odometer, totalHours;
    private static volatile double latitude, longitude;
    private static volatile Date date = new Date(0);

    static void attach(RenteDex r) {
        renteDex = r;
    }

    /**
     * Builds the id followed by the arguments; e.g. send(PID_STATUS) sends the single byte 0x40.
     */
    private static void send(int id, byte... args) {
        RenteDex r = renteDex;
        if (r == null) return;
        byte[] packet = new byte[1 + args.length];
        packet[0] = (byte) id;
        System.arraycopy(args, 0, packet, 1, args.length);
        r.comm.send(packet);
    }

    /**
     * Minutes to tenths as a two-byte value: 60 becomes 600, and 1.25 becomes 13 after rounding.
     */
    private static byte[] tenths(float value) {
        return Helper.shortToBytes(Math.round(value * 10));
    }

    /** Sends the recording settings and asks for the ELD status; ELDConnected follows the answer. */
    public static void Connect() {
        // The config packet carries eleven bytes after the id: ELD interval (2), align ELD, record
        // IFTA, IFTA interval (2), align IFTA, record stats, stats interval (2), align stats.
        byte[] eld = tenths(ELDInterval), ifta = tenths(IFTAInterval), stats = tenths(StatsInterval);
        send(PID_CONFIG, eld[0], eld[1], Helper.toByte(AlignELD), Helper.toByte(RecordIFTA), ifta[0], ifta[1],
                Helper.toByte(AlignIFTA), Helper.toByte(RecordStats), stats[0], stats[1], Helper.toByte(AlignStats));
        // Sent after the config so its answer, handled in onPacket, announces ELDConnected.
        send(PID_STATUS);
    }

    public static boolean IsStarted() {
        return started;
    }

    public static boolean IsStreaming() {
        return streaming;
    }

    public static RecordingModes RecordingMode() {
        return recordingMode;
    }

    public static void SetRecordingMode(RecordingModes mode) {
        // Stored before sending, so RecordingMode reports the requested mode until a status answer
        // replaces it.
        recordingMode = mode;
        send(PID_SET_MODE, (byte) mode.getValue());
    }

    public static void StartRecording() {
        started = true;
        send(PID_START_RECORDING);
    }

    public static void StopRecording() {
        started = false;
        send(PID_STOP_RECORDING);
    }

    public static void StartStreaming() {
        streaming = true;
        send(PID_START_STREAMING);
    }

    public static void StopStreaming() {
        streaming = false;
        send(PID_STOP_STREAMING);
    }

    /** Starts reading the stored records: the status answer gives their count. */
    public static void StartUpload() {
        // Cleared before the status request; onPacket sets it again when the store is empty or the
        // last record has been read.
        dataRetrieved = false;
        send(PID_STATUS);
    }

    public static void GetRecord(int no) {
        // The record number goes as four bytes; the answer fills RecordNo, RecordId and the data
        // fields, and IsDataRetrieved turns true once an answered number reaches CurrentRecordNo.
        byte[] n = Helper.intToBytes(no);
        send(PID_GET_RECORD, n);
    }

    /** Deletes the first count records from the adapter's store. */
    public static void DeleteRecords(int count) {
        // The count goes as four bytes; no local state changes until the next status answer.
        byte[] n = Helper.intToBytes(count);
        send(PID_DELETE_RECORDS, n);
    }

    static void requestData() {
        // The answer uses the record layout but leaves RecordNo and the upload state alone.
        send(PID_DATA);
    }

    /** Number of records in the adapter's store. */
    public static int CurrentRecordNo() {
        return currentRecordNo;
    }

    /** Number of the record last read. */
    public static int RecordNo() {
        return recordNo;
    }

    /** RecordIds value of the record last read. */
    public static int RecordId() {
        return recordId;
    }

    public static boolean IsDataRetrieved() {
        return dataRetrieved;
    }

    public static float RemainingPercent() {
        return remainingPercent;
    }

    /** Recording hours left in the store. */
    public static float RemainingTime() {
        return remainingTime;
    }

    /**
     * Instance getters read the shared static fields, so every instance sees the same last record.
     */
    public Date Date() {
        return date;
    }

    public double Latitude() {
        return latitude;
    }

    public double Longitude() {
        return longitude;
    }

    public float Odometer() {
        return odometer;
    }

    public float TotalHours() {
        return totalHours;
    }

    /** Handles an ELD packet from the adapter; false when the id is not an ELD one. */
    static boolean onPacket(int id, byte[] p) {
        // Status layout: started, streaming and mode in bytes 1 to 3, record count at 4, remaining
        // percent and hours times 100 at 8 and 10; e.g. 4550 in bytes 8 and 9 gives 45.5.
        if (id == PID_STATUS) {
            started = p[1] != 0;
            streaming = p[2] != 0;
            recordingMode = RecordingModes.forValue(p[3]);
            currentRecordNo = (int) Helper.readIntBE(p, 4);
            remainingPercent = Helper.readShortBE(p, 8) / 100f;
            remainingTime = Helper.readShortBE(p, 10) / 100f;
            // An empty store leaves nothing to upload, so the upload counts as complete.
            if (currentRecordNo == 0) dataRetrieved = true;
            renteDex.setState(ConnectionStates.ELDConnected);
            return true;
        } else if (id == PID_GET_RECORD || id == PID_DATA) {
            // Record layout from byte 1; e.g. latitude bytes holding 45123456 give 45.123456 and
            // odometer 1234567 gives 123456.7.
            int no = (int) Helper.readIntBE(p, 1);
            recordId = p[5] & 0xFF;
            Calendar c = Helper.readDate(p, 6);
            date = c.getTime();
            odometer = (int) Helper.readIntBE(p, 10) / 10f;
            totalHours = (int) Helper.readIntBE(p, 14) / 100f;
            latitude = (int) Helper.readIntBE(p, 18) / 1e6;
            longitude = (int) Helper.readIntBE(p, 22) / 1e6;
            // Only record answers advance RecordNo; reaching the stored count ends the upload.
            if (id == PID_GET_RECORD) {
                recordNo = no;
                if (recordNo >= currentRecordNo) dataRetrieved = true;
            }
            renteDex.setState(ConnectionStates.DataChanged);
            return true;
        }
        // Other ids go back to RenteDex.onPacket, which logs them as unknown.
        return false;
    }
}
