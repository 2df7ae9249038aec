/*
 * Decodes a packed array of six-byte distance records from a BLE characteristic into readings,
 * stores every valid reading in a shared list and returns one preferred reading. Records whose bus
 * byte is 1 are preferred over all others, and within the chosen group the highest source address
 * wins. A separate static field tracks the reading whose bus and address match those held in
 * DeviceStatus.
 */
package app.bus;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import app.debug.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.state2.DeviceStatus;

public class DistanceParser {
    /**
     * Each parseDistances call replaces this list with a new one: index 0 holds a default
     * placeholder, then the bus-1 readings, then the rest, each in payload order.
     */
    public static List<DistanceReading> allDistances = Collections.synchronizedList(new ArrayList());
    public static class DistanceReading {
        public int bus = -1;
        public int sourceAddress = 0;
        public double odometer = -1;

        @NonNull
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "Bus[ %s ] SA[ %s ] Odo[ %.1f ]", busName(bus), sourceAddress, odometer);
        }

        static String busName(int i) {
            switch (i) {
                case 0:
                    return "J1708";
                case 1:
                    return "J1939";
                case 2:
                    return "OBDII";
                default:
                    return "unknown";
            }
        }
    }

    /**
     * Set only when DeviceStatus.hasExtra is true and a record matches header2 as its bus and
     * header3 as its source address. The last match in a payload wins, and when nothing matches,
     * the earlier value is kept.
     */
    public static DistanceReading selected = null;

    public static DistanceReading parseDistances(BluetoothGattCharacteristic distancesCharacteristic) {
        byte[] value = distancesCharacteristic.getValue();
        int dataLen = value.length;
        ArrayList<DistanceReading> candidates = new ArrayList<>();
        ArrayList<DistanceReading> alt = new ArrayList<>();

        // Trailing bytes that do not fill a whole record are ignored, so a 14-byte value gives two
        // records.
        int items = dataLen / 6;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items; ++i) {
            int offset = 6 * i;
            // The uint32 comes back as a signed Integer, so values above Integer.MAX_VALUE are
            // negative. Masking restores the unsigned value: all ones reads as -1 and becomes
            // 4294967295, which the sentinel check below depends on.
            long odometer = distancesCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, offset).longValue() & 0xFFFFFFFFl;
            int sa = distancesCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 4);
            int bus = distancesCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 5);
            // A field of all ones marks an empty record, which is skipped.
            if (odometer != 0xFFFFFFFFl && sa != 0xFF && bus != 0xFF) {
                DistanceReading dr = new DistanceReading();
                dr.bus = bus;
                dr.sourceAddress = sa;
                // The raw count is scaled by a fixed factor, so a raw 1000 yields about 3.107.
                dr.odometer = odometer * 0.003106856;
                sb.append("[ ").append(dr).append(" ]");
                if (dr.bus == 1) {
                    candidates.add(dr);
                } else {
                    alt.add(dr);
                }
                if (DeviceStatus.hasExtra && DeviceStatus.header2 == dr.bus && DeviceStatus.header3 == dr.sourceAddress) {
                    selected = dr;
                }
            }
        }
        Logger2.INSTANCE.logData("TotalDistancesArr", sb.toString());
        allDistances = new ArrayList<>();
        allDistances.add(new DistanceReading());
        allDistances.addAll(candidates);
        allDistances.addAll(alt);

        if (!candidates.isEmpty()) {
            return selectHighestSa(candidates);
        } else if (!alt.isEmpty()) {
            return selectHighestSa(alt);
        } else {
            return new DistanceReading();
        }
    }

    /**
     * The start value is below any uint8 address, so the first entry always takes the lead. The
     * strict comparison keeps the earliest of equal addresses: addresses 0, 23, 23 select the
     * first 23. Callers pass only non-empty lists.
     */
    private static DistanceReading selectHighestSa(ArrayList<DistanceReading> candidates) {
        int allowedSa = -1;
        DistanceReading found = new DistanceReading();
        for (int i = 0; i < candidates.size(); i += 1) {
            if (allowedSa < candidates.get(i).sourceAddress) {
                found = candidates.get(i);
                allowedSa = found.sourceAddress;
            }
        }
        return found;
    }
}
