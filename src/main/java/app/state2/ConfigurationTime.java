/*
 * Builds byte values for a configuration write. One method gives the current Unix time in seconds
 * as four little-endian bytes and logs both the readable time and the bytes. The other gives two
 * zero bytes.
 */
package app.state2;

import app.debug.Logger2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.joda.time.DateTime;

public class ConfigurationTime {

  // Current Unix time in seconds
  public static byte[] currentTimeBytes() {
    // Integer division truncates to whole seconds, and the shifts keep only the low 32 bits;
    // 1,700,000,000 (0x6553F100) becomes 00 F1 53 65, which logs as [0, -15, 83, 101].
    long currentTimeUTC = System.currentTimeMillis() / 1000;
    Logger2.LoggerApi logger = Logger2.LoggerApi;

    logger
        .debug("JBusConfig.ConfigurationTime:", new DateTime(System.currentTimeMillis()).toString());

    // 4 bytes, little-endian
    byte[] res = new byte[] {(byte) (currentTimeUTC & 0xFF), (byte) ((currentTimeUTC >> 8) & 0xFF),
        (byte) ((currentTimeUTC >> 16) & 0xFF), (byte) ((currentTimeUTC >> 24) & 0xFF)};

    logger.debug("JBusConfig.ConfigurationTime.value:", Arrays.toString(res));

    return res;
  }

  public static byte[] emptyBytes() {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // Index 3 is the lowest byte of the big-endian int, so each write appends a single zero byte.
    output.write(ByteBuffer.allocate(4).putInt(0).array()[3]);
    output.write(ByteBuffer.allocate(4).putInt(0).array()[3]);
    return output.toByteArray();
  }
}
