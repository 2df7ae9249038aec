/*
 * Turns a system-event characteristic payload into one log line. A one-byte payload is a
 * diagnostic-code count, a two-byte payload is a little-endian bitmask of two-bit event fields,
 * and any other length is logged as unsupported. Static fields keep each field's last value
 * between calls, so a counter rises only when its field changes to an active state.
 */
package app.bus;

import android.bluetooth.BluetoothGattCharacteristic;

import app.debug.Logger2;

public class SystemEventParser {
    /**
     * These hold each two-bit field's value from the previous nonzero bitmask; all three are reset
     * to 0 when a zero bitmask arrives.
     */
    public static int lastDiagBits = 0;
    public static int lastJbusBits = 0;
    public static int lastGenericBits = 0;
    /**
     * Nothing in this class resets these counters.
     */
    public static int diagCodeCount = 0;
    public static int jbusHistoryCount = 0;
    public static int genericEventCount = 0;

    public static void transformSystemEvents(BluetoothGattCharacteristic arr) {
        byte[] value = arr.getValue();
        String msg;
        switch (value.length) {
            case 1:
                Integer diagCodeEvents = arr.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                msg = "Diag.code event #:" + Integer.toString(diagCodeEvents);
                break;
            case 2:
                int eventsBitMask = arr.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                if (eventsBitMask > 0) {
                    msg = "System event value 0x" + String.format("%02X", eventsBitMask);
                    // bits 0-1: diag code events
                    // bits 2-3: JBus history events
                    // bits 4-5: generic events
                    // bit 15: storage failure
                    int diagEvt = eventsBitMask & 3;
                    // For example, mask 0x25 gives diag 1, JBus 1 and generic 2, so all three read
                    // messages are added.
                    int jbusEvt = (eventsBitMask >> 2) & 3;
                    int genEvt = (eventsBitMask >> 4) & 3;
                    if ((diagEvt == 1) || (diagEvt == 2)) {
                        // Only a change counts: a field reading 1 twice adds one, while 1 then 2
                        // adds two. Values 0 and 3 add nothing but still become the last value, so
                        // 1, 3, 1 counts twice.
                        if (diagEvt != lastDiagBits) diagCodeCount += 1;
                        msg += "\r\nRead Diag.codes (evt#" + Integer.toString(diagCodeCount) + ")";
                    }
                    if ((jbusEvt == 1) || (jbusEvt == 2)) {
                        if (jbusEvt != lastJbusBits) jbusHistoryCount += 1;
                        msg += "\r\nRead JBus History Info (evt#" + jbusHistoryCount + ")";
                    }
                    if ((genEvt == 1) || (genEvt == 2)) {
                        if (genEvt != lastGenericBits) genericEventCount += 1;
                        msg += "\r\nRead Generic Event Data (evt#" + genericEventCount + ")";
                    }
                    // The mask is at most 0xFFFF, so shifting by 15 leaves 1 exactly when bit 15
                    // is set, as with 0x8000.
                    if ((eventsBitMask >> 15) == 1) msg += "\r\nStorage failed ";
                    lastDiagBits = diagEvt;
                    lastJbusBits = jbusEvt;
                    lastGenericBits = genEvt;
                } else {
                    lastDiagBits = 0;
                    lastJbusBits = 0;
                    lastGenericBits = 0;
                    msg = "No system events";
                }
                break;
            default:
                msg = "Unsupported len " + value.length;
                break;
        }
        Logger2.INSTANCE.logEvent("SystemEventHandler", "[transformSystemEvents]:: " + msg);
    }

}
