/*
 * Sends a byte array as XModem blocks and reads the receiver's replies through the SerialSocket
 * tap instead of the normal listener. send waits up to 60 s for the start byte, which selects CRC
 * or checksum. It then writes each block until it is ACKed, reports percent progress to the
 * TrackerUpdater, and ends with EOT. A timeout, a cancel, too many retries or an interrupt is
 * logged and reported through failed with code 6. The tap is removed in every case.
 */
package com.pt.sdk;

import com.pt.TLog;
import com.pt.ws.Firmware;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * XModem (128-byte blocks, checksum or CRC-16 as the receiver asks) file transfer over the USB
 * serial link. The tracker reports the result afterwards with its file transfer end request.
 */
public class XModem {
    static final byte SOH = 0x01, EOT = 0x04, ACK = 0x06, NAK = 0x15, CAN = 0x18, CRC = 'C';
    /**
     * BLOCK is the number of data bytes per block. RETRIES is the number of sends of one block, or
     * of EOT, before giving up.
     */
    static final int BLOCK = 128, RETRIES = 10;
    private final TrackerUpdater mUht;
    private final SerialSocket mSocket;
    private final Firmware mFw;

    public XModem(TrackerUpdater uht, SerialSocket socket, Firmware fw) {
        mUht = uht;
        mSocket = socket;
        mFw = fw;
    }

    /**
     * Debug helper: {0x01, (byte) 0xFE} gives "01 FE".
     */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (byte b : data) sb.append(String.format("%02X ", b));
        return sb.toString().trim();
    }

    public void send(byte[] content) {
        BlockingQueue<byte[]> in = mSocket.startTap();
        try {
            int start = readByte(in, 60000);
            boolean crc = start == CRC;
            if (!crc && start != NAK) throw new IOException("No receiver start, got " + start);
            // Ceiling division: 300 bytes give 3 blocks, the last one padded. Empty content gives
            // 0 blocks, so only EOT is sent.
            int blocks = (content.length + BLOCK - 1) / BLOCK;
            for (int i = 0; i < blocks; i++) {
                byte[] pkt = packet(content, i, crc);
                int tries = 0;
                int reply;
                do {
                    // A NAK, or any byte other than ACK or CAN, resends the same packet; a block
                    // gets at most 10 sends.
                    if (tries++ >= RETRIES) throw new IOException("Too many retries at block " + i);
                    mSocket.write(pkt);
                    reply = readByte(in, 10000);
                    if (reply == CAN) throw new IOException("Cancelled by receiver");
                } while (reply != ACK);
                // Progress rises with each ACKed block; for example, the second of 3 blocks
                // reports 66.
                mUht.emitProgressNotifications((i + 1) * 100 / blocks);
            }
            int tries = 0;
            do {
                if (tries++ >= RETRIES) throw new IOException("No ACK for EOT");
                mSocket.write(new byte[]{EOT});
            } while (readByte(in, 10000) != ACK);
            TLog.i(TrackerManager.TAG, "XModem: sent " + mFw.url + ", " + content.length + " bytes");
        } catch (IOException | InterruptedException e) {
            TLog.e(TrackerManager.TAG, "XModem failed", e);
            mUht.failed(6, "XModem: " + e.getMessage());
        } finally {
            mSocket.stopTap();
        }
    }

    private byte[] packet(byte[] content, int index, boolean crc) {
        // 132 bytes with a checksum, 133 with CRC: SOH, the block number, its complement, 128 data
        // bytes, then the check.
        byte[] pkt = new byte[3 + BLOCK + (crc ? 2 : 1)];
        pkt[0] = SOH;
        // Block numbers start at 1 and wrap through the byte cast, so block 256 goes out as 0.
        pkt[1] = (byte) (index + 1);
        pkt[2] = (byte) ~(index + 1);
        int off = index * BLOCK;
        for (int i = 0; i < BLOCK; i++) {
            // A short last block is padded with 0x1A, and the check covers all 128 bytes.
            pkt[3 + i] = off + i < content.length ? content[off + i] : 0x1A;
        }
        if (crc) {
            int c = 0;
            for (int i = 0; i < BLOCK; i++) {
                // CRC-16 with polynomial 0x1021, starting from 0 and sent high byte first. Bits
                // above 16 build up in c but never affect the low 16 bits that are sent.
                c ^= (pkt[3 + i] & 0xFF) << 8;
                for (int b = 0; b < 8; b++) c = (c & 0x8000) != 0 ? (c << 1) ^ 0x1021 : c << 1;
            }
            pkt[3 + BLOCK] = (byte) (c >> 8);
            pkt[4 + BLOCK] = (byte) c;
        } else {
            int sum = 0;
            // The byte cast keeps the sum modulo 256.
            for (int i = 0; i < BLOCK; i++) sum += pkt[3 + i] & 0xFF;
            pkt[3 + BLOCK] = (byte) sum;
        }
        return pkt;
    }

    /**
     * Holds the rest of a chunk when the receiver sends several bytes at once; readByte hands them
     * out one per call.
     */
    private byte[] pending;
    private int pendingPos;

    private int readByte(BlockingQueue<byte[]> in, long timeoutMs) throws IOException, InterruptedException {
        if (pending == null || pendingPos >= pending.length) {
            pending = in.poll(timeoutMs, TimeUnit.MILLISECONDS);
            pendingPos = 0;
            if (pending == null) throw new IOException("Timeout");
        }
        // Returns the signed byte, so 0x80 and above come back negative; the control bytes
        // compared here are all below that.
        return pending[pendingPos++];
    }
}
