// Stand-in for the minified Nordic BLE Data (u3.a), not the library itself: bytes sent or received.
package u3;

import java.nio.charset.StandardCharsets;

public class a_2 {
    private final byte[] mValue;

    public a_2(byte[] value) {
        // Null becomes an empty array in this stub, while the library's Data keeps null.
        mValue = value == null ? new byte[0] : value;
    }

    /** The bytes. */
    public byte[] d() {
        return mValue;
    }

    /** Size in bytes. */
    public int e() {
        return mValue.length;
    }

    /** Text from offset, UTF-8; null when the offset is past the end. */
    public String b(int offset) {
        if (offset < 0 || offset > mValue.length) return null;
        return new String(mValue, offset, mValue.length - offset, StandardCharsets.UTF_8);
    }
}
