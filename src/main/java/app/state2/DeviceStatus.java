/*
 * Parses a device status characteristic into static volatile fields shared across threads and
 * encodes those fields back into bytes. parse is synchronized and rewrites all parsed fields on
 * each call, putting defaults in place of the parts a short value lacks. encode reads the fields
 * without taking that lock and writes only as many bytes as valueLength from the last parse
 * allows. needsAttention combines bits that parse derived, so it reflects whichever value was
 * parsed most recently.
 */
package app.state2;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT8;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Device status characteristic parser. The last parsed values are kept in the static fields.
 */
public final class DeviceStatus {

	public static volatile int header0;

	public static volatile int header1;
	public static volatile int header2;
	public static volatile int header3;
	public static volatile int extra4;
	public static volatile int extra5;
	public static volatile int extra6;
	public static volatile int flags9;
	public static volatile boolean flag4;
	public static volatile boolean flag5;
	public static volatile boolean flag6;
	public static volatile boolean flag7;

	// 13 byte optional part
	public static volatile int statusByte;
	public static volatile int param10;
	public static volatile int param11;

	/**
	 * Byte count of the last non-null value; encode uses it to decide which sections to emit.
	 */
	public static volatile int valueLength;

	/** Set by BusEventHandler while the adapter's status carries its extra header fields. */
	public static volatile boolean hasExtra;

	public static volatile int counterD;

	public static volatile int counterE;
	public static volatile boolean counterValid;
	public static volatile int param12;
	public static volatile boolean hasOptional;
	public static volatile boolean bit0;
	public static volatile boolean bit1;
	public static volatile boolean bit2;
	public static volatile boolean bit3;
	public static volatile boolean bit6;
	public static volatile boolean bit7;
	public static volatile boolean bit2Or5;

	/**
	 * Holds -1 when the value is shorter than 17 bytes or carries all ones in bytes 13-16.
	 */
	public static volatile long timestamp;

	/**
	 * True when the last parsed characteristic had a value.
	 */
	public static volatile boolean valid;

	public static volatile long timestampOffset;

	/**
	 * Emits one byte per field by taking index 3, the low byte, of a big-endian buffer; header2 =
	 * -3 encodes as 0xFD.
	 */
	public static byte[] encode() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// header
		output.write(ByteBuffer.allocate(4).putInt(header0).array()[3]);

		output.write(ByteBuffer.allocate(4).putInt(header1).array()[3]);

		output.write(ByteBuffer.allocate(4).putInt(header2).array()[3]);

		output.write(ByteBuffer.allocate(4).putInt(header3).array()[3]);

		// Extra part
		if (valueLength >= 5) {
			// Bytes 4 to 8 are added one at a time as the length allows, so a 10-byte value
			// re-encodes to only 9 bytes, because the next section needs 13.
			output.write(ByteBuffer.allocate(4).putInt(extra4).array()[3]);
			if (valueLength >= 6) {
				output.write(ByteBuffer.allocate(4).putInt(extra5).array()[3]);

				if (valueLength >= 7) {
					output.write(ByteBuffer.allocate(4).putInt(extra6).array()[3]);

					if (valueLength >= 8) {
						// Byte 7 is always written as 255, since parse reads no byte at that
						// offset.
						output.write(ByteBuffer.allocate(4).putInt(255).array()[3]);

						if (valueLength >= 9) {
							output.write(ByteBuffer.allocate(4).putInt(flags9).array()[3]);
						}
					}
				}
			}
		}

		// optional part

		if (valueLength >= 13) {
			output.write(ByteBuffer.allocate(4).putInt(statusByte).array()[3]);

			output.write(ByteBuffer.allocate(4).putInt(param10).array()[3]);

			output.write(ByteBuffer.allocate(4).putInt(param11).array()[3]);

			output.write(ByteBuffer.allocate(4).putInt(param12).array()[3]);
		}

		if (valueLength >= 17) {
			// timestamp, little-endian
			byte[] timestampB = ByteBuffer.allocate(4).putInt((int) timestamp).array();
			// Writing the low byte first turns the big-endian buffer into little-endian; a
			// timestamp of -1 encodes as four 0xFF bytes.
			output.write(timestampB[3]);
			output.write(timestampB[2]);
			output.write(timestampB[1]);
			output.write(timestampB[0]);
		}

		return output.toByteArray();
	}

	/**
	 * Threadsafe parser to update the state. Parts missing from a short value get default values.
	 *
	 * @param c the device status characteristic
	 */
	public static synchronized void parse(BluetoothGattCharacteristic c) {
		// Only valid is cleared in this case; every other field keeps the values from the previous
		// parse.
		if (c == null || c.getValue() == null) {
			valid = false;
		} else {
			valueLength = c.getValue().length;
			header0 = c.getIntValue(FORMAT_UINT8, 0);
			header1 = c.getIntValue(FORMAT_UINT8, 1);
			// header2 is read signed, so a raw 0xFD is stored as -3.
			header2 = c.getIntValue(FORMAT_SINT8, 2);
			header3 = c.getIntValue(FORMAT_UINT8, 3);

			if (valueLength >= 5) {
				extra4 = c.getIntValue(FORMAT_UINT8, 4);
			} else {
				// A missing byte 4 or 5 becomes -1, while a missing byte 6 becomes 0.
				extra4 = -1;
			}

			if (valueLength >= 6) {
				extra5 = c.getIntValue(FORMAT_UINT8, 5);
			} else {
				extra5 = -1;
			}

			if (valueLength >= 7) {
				extra6 = c.getIntValue(FORMAT_UINT8, 6);
			} else {
				extra6 = 0;
			}

			// The flags come from byte 8, so an 8-byte value still takes the defaults.
			if (valueLength >= 9) {
				flags9 = c.getIntValue(FORMAT_UINT8, 8);
				// Each flag tests a single bit; flags9 0x90 sets flag4 and flag7.
				flag4 = (flags9 & (0x1 << 4)) == 16;
				flag5 = (flags9 & (0x1 << 5)) > 0;
				flag6 = (flags9 & (0x1 << 6)) > 0;
				flag7 = (flags9 & (0x1 << 7)) > 0;
			} else {
				flags9 = -1;
				flag4 = flag5 = flag6 = flag7 = false;
			}

			if (valueLength >= 13) {
				statusByte = c.getIntValue(FORMAT_UINT8, 9);
				param10 = c.getIntValue(FORMAT_UINT8, 10);
				param11 = c.getIntValue(FORMAT_UINT8, 11);
				param12 = c.getIntValue(FORMAT_SINT8, 12);
			} else {
				// Without the optional block, the status byte defaults to 0x83, which sets
				// hasOptional, bit0, bit1 and bit7, so needsAttention returns true.
				statusByte = 0x83;
				param10 = 0x07;
				param11 = 0x00;
				param12 = -1;
			}

			hasOptional = statusByte > 0;
			bit0 = (statusByte & 0x01) == 1;
			// Shift binds tighter than &, so this tests statusByte & 2, and the next line tests
			// statusByte & 4.
			bit1 = (statusByte & 0x01 << 1) == 2;
			bit2 = (statusByte & 0x01 << 2) == 4;
			bit7 = ((statusByte & 0x01 << 7)) == 128;

			bit6 = (statusByte & 0x40) == 64;
			bit3 = (statusByte & 0x08) == 8;
			bit2Or5 = bit2 || (statusByte & 0x20) == 32;

			if (valueLength >= 17) {
				// Bytes 13-16 are masked to a non-negative long, and the all-ones pattern is then
				// stored as -1.
				timestamp = c.getIntValue(FORMAT_UINT32, 13) & 0xFFFFFFFFL;

				if (timestamp == 0xFFFFFFFFL) {
					timestamp = -1L;
				}

			} else {
				timestamp = -1L;
			}

			valid = true;
		}
	}

	/**
	 * @return true if bit 1 of the status byte is set, or bit 2 is set and param11 has any bit other than bit 4
	 */
	public static boolean needsAttention() {
		// Bit 4 of param11 is ignored; with bit2 set and bit1 clear, param11 0x10 gives false and
		// 0x11 gives true.
		boolean result = bit1 || (bit2 && (param11 & ~(1 << 4)) > 0);

		return result;
	}
}
