/*
 * Stateless static helpers: one rounds floats through their decimal string form, the other renders
 * int tag ids as colon-separated hex bytes.
 */
package app.bus;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number and tag-id formatting for J-Bus values.
 */
public final class RdidFormatter {
    private RdidFormatter() {
    }

    /** Rounds half-up to the given number of decimals, e.g. 12.345f, 2 gives 12.35f. */
    public static float round(float value, int places) {
        // Going through Float.toString rounds the printed value, so 1.005f with 2 places gives
        // 1.01, where the float's exact binary value would round down.
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).floatValue();
    }

    /** Tag ids as two-digit hex bytes, e.g. {1, 171} gives "01:AB"; null gives "". */
    public static String format(int[] tagIds) {
        if (tagIds == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int id : tagIds) {
            if (sb.length() > 0) sb.append(':');
            // Masking with 0xFF keeps only the low byte, so 256 prints 00 and -1 prints FF.
            sb.append(String.format("%02X", id & 0xFF));
        }
        return sb.toString();
    }
}
