/*
 * All five UUIDs share one 128-bit base and differ only in the first group: 0001 is the service,
 * 0002 RX, 0003 TX, and 0004 and 0005 the BIN pair.
 */
package com.pt.sdk;

import java.util.UUID;

/**
 * GATT UUIDs of the tracker's UART service: RX is written by the app, TX notifies the app; the BIN
 * pair carries firmware files.
 */
public final class Uart {
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RX_BIN_CHAR_UUID = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID TX_BIN_CHAR_UUID = UUID.fromString("6e400005-b5a3-f393-e0a9-e50e24dcca9e");

    private Uart() {
    }
}
