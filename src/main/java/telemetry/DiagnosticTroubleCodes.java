/*
 * Decodes a Bluetooth GATT characteristic value into diagnostic trouble codes in the constructor
 * and publishes a compact summary to the shared TripStats singleton. Each 5-byte record becomes
 * one DiagnosticTroubleCode whose text depends on a 2-bit type field. Records with an unknown
 * type, or matching an already kept code and status, are dropped. toString lists the kept codes,
 * or a fixed message when none were kept.
 */
package telemetry;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import java.util.ArrayList;

import diagnostics.DiagnosticTroubleCode;
import diagnostics.DtcStatus;
import telematics2.TripStats;

public class DiagnosticTroubleCodes {

    /**
     * Kept codes in decode order; isDuplicate scans this whole list for every new record.
     */
    private ArrayList<DiagnosticTroubleCode> codes = new ArrayList<>();
    private String summary;

    public DiagnosticTroubleCodes(BluetoothGattCharacteristic characteristic) {
        codes.clear();
        summary = "";

        // Each record is 5 bytes: 23-bit code with the active flag in bit 23,
        // a byte with the code type and FMI, and a source byte.
        int value;
        int sid;
        int ft;
        int oc;
        boolean active;

        // Trailing bytes short of a full record are ignored. A value under 5 bytes yields no
        // records, leaves summary empty and does not touch TripStats.
        int count = characteristic.getValue().length / 5;

        StringBuilder errorCodes = new StringBuilder();

        for (int i = 0; i < count; ++i) {
            DiagnosticTroubleCode dtc = new DiagnosticTroubleCode();
            // Reads bytes 0 to 3 little-endian. Byte 3 lands in the top eight bits and is cleared
            // by the mask below, since it is decoded separately as sid.
            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, i * 5);
            active = (value & 0x80_00_00) > 0;
            value &= 0x7F_FF_FF;
            sid = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, i * 5 + 3);
            // Bits 5 and 6 of byte 3 select the label set, and its low 5 bits give the FMI; bit 7
            // is unused. For example, byte 0x41 gives type 2 and FMI 1.
            oc = (sid >> 5) & 0x03;
            ft = sid & 0x1F;
            int id = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, i * 5 + 4);

            switch (oc) {
                case 0:
                    dtc.code = "SPN=" + value + ", FMI=" + ft + ", CA=" + id;
                    break;
                case 1:
                    dtc.code = "PID=" + value + ", FMI=" + ft + ", MID=" + id;
                    break;
                case 2:
                    dtc.code = "SID=" + value + ", FMI=" + ft + ", MID=" + id;
                    break;
                default:
                    // Type 3 leaves the code empty, so the record is skipped below.
                    dtc.code = "";
            }

            dtc.status = active ? DtcStatus.Active : DtcStatus.NotActive;

            if (!TextUtils.isEmpty(dtc.code) && !isDuplicate(dtc)) {
                // Entries take the form code@status and are joined by #; the trailing # is trimmed
                // below.
                errorCodes.append(dtc.code).append("@").append(dtc.status).append("#");
                codes.add(dtc);
            }
        }

        // Any kept code adds its text plus @, status and #, so this holds exactly when at least
        // one code was kept.
        if (errorCodes.length() > 1) {
            errorCodes.deleteCharAt(errorCodes.length() - 1);
            summary = errorCodes.toString();
            TripStats.INSTANCE.setFaultCodes(summary);
        }
    }

    private String formatCodes() {
        StringBuilder s = new StringBuilder();

        for (DiagnosticTroubleCode dtc : codes) {
            s.append(" code: ").append(dtc.code).append(" status: ").append(dtc.status).append("\n");
        }

        return s.toString();
    }

    /**
     * A code counts as a duplicate only when both text and status match; the same code with the
     * other status is kept as a separate entry.
     */
    private boolean isDuplicate(DiagnosticTroubleCode code) {
        for (DiagnosticTroubleCode dtc : codes) {
            if (dtc.code.equals(code.code) && dtc.status == code.status)
                return true;
        }

        return false;
    }

    public String toString() {
        if (codes.size() > 0)
            return formatCodes();
        else
            return "Diagnostic codes is empty \n";
    }
}
