/*
 * Decodes one record from a Bluetooth GATT characteristic into public fields and formats it for
 * display. parse reads a one-byte type. When at least 15 bytes are present, it also reads a record
 * number, a time in seconds and two signed 32-bit values that toString passes on as raw
 * coordinates. Types 0x83 and 0x84 then fill an InputEvent or an RdidEvent payload from the bytes
 * after the header, and toString picks its text by the type.
 */
package app.state2;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT32;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.bluetooth.BluetoothGattCharacteristic;

import androidx.annotation.NonNull;

import app.bus.RdidFormatter;
import app.eld3.CoordinatesKt;

import java.util.Date;

public class BusRecord {
	private static final int EXT_RECORD_TYPE_INPUT_CHANGED = 0x83;
	private static final int EXT_RECORD_TYPE_RDID_CHANGED = 0x84;

	public int recordType = 0;
	public int recordNumber = 0;
	/**
	 * A value of -1 marks a time that was never read; toString prints "no valid time" for any
	 * value that is zero or less.
	 */
	public int time = -1;
	public int rangeStart = Integer.MIN_VALUE; // not valid
	public int rangeEnd = Integer.MIN_VALUE; // not valid
	public RdidEvent rdidPayload;
	public InputEvent inputPayload;

	public void parse(BluetoothGattCharacteristic c) {
		int length = c.getValue().length;
		if (length < 1) return;
		recordType = c.getIntValue(FORMAT_UINT8, 0);
		// A value of 1 to 14 bytes keeps only its type, and every other field keeps its default.
		if (length < 15) return; // bad data
		recordNumber = c.getIntValue(FORMAT_UINT16, 1);
		// getIntValue reads little-endian: number at bytes 1-2, time at 3-6, range at 7-10 and
		// 11-14.
		time = c.getIntValue(FORMAT_SINT32, 3);
		rangeStart = c.getIntValue(FORMAT_SINT32, 7);
		rangeEnd = c.getIntValue(FORMAT_SINT32, 11);

		switch (recordType) {
			case EXT_RECORD_TYPE_INPUT_CHANGED:
				// The payload is created even when its byte is missing, so toString then shows
				// input -1.
				inputPayload = new InputEvent();
				if (length - 15 >= 1) {
					int pos15value = c.getIntValue(FORMAT_UINT8, 15);
					// The low three bits give the input number and bit 7 gives the state; 0x85
					// gives input 5 turned on.
					inputPayload.inputNumber = pos15value & 0x07;
					inputPayload.state = (pos15value & 0x80) > 0 ? 1 : 0;
				}
				break;
			case EXT_RECORD_TYPE_RDID_CHANGED:
				rdidPayload = new RdidEvent();
				if (length - 15 >= 2) {
					rdidPayload.attached = c.getIntValue(FORMAT_UINT8, 15);
					rdidPayload.tagCount = c.getIntValue(FORMAT_UINT8, 16);
					if (rdidPayload.tagCount > 0) {
						// Ids are read only when all tagCount bytes follow offset 17; otherwise
						// tagIds stays null while tagCount keeps the announced count.
						if (length - 17 >= rdidPayload.tagCount) {
							rdidPayload.tagIds = new int[rdidPayload.tagCount];
							for (int i = 0; i < rdidPayload.tagCount; i++) {
								rdidPayload.tagIds[i] = c.getIntValue(FORMAT_UINT8, 17 + i);
							}
						}
					}
				}
				break;
		}
	}

	@NonNull
	@Override
	public String toString() {
		switch (recordType) {
			case 0:
				return "Empty";
			case EXT_RECORD_TYPE_INPUT_CHANGED:
				// The 1000L literal promotes time to long before the conversion to milliseconds,
				// so large second counts can't overflow int.
				return "Rec#" + Integer.toString(recordNumber)
						+ ":" + String.valueOf(inputPayload)
						+ "\r\n"
						+ (time > 0
						? new Date(time * 1000L) + "(UTC " + Long.toString(time) + ")"
						: "no valid time")
						+ "\r\n"
						+ CoordinatesKt.formatRawCoordinates(rangeStart, rangeEnd);
			case EXT_RECORD_TYPE_RDID_CHANGED:
				return "Rec#" + Integer.toString(recordNumber)
						+ ":" + String.valueOf(rdidPayload)
						+ "\r\n"
						+ (time > 0
						? new Date(time * 1000L) + "(UTC " + Long.toString(time) + ")"
						: "no valid time")
						+ "\r\n"
						+ CoordinatesKt.formatRawCoordinates(rangeStart, rangeEnd);
			default:
				return "Unsupported type 0x" + String.format("%02X", recordType);
		}
	}

	public static class InputEvent {
		public int state = -1;
		public int inputNumber = -1;

		@Override
		public String toString() {
			String res = "Input" + Integer.toString(inputNumber) + " was turned ";
			// Any state other than 1, including the default -1, prints as OFF.
			return state == 1 ? res + " ON" : res + " OFF";
		}
	}

	public static class RdidEvent {
		public int[] tagIds;
		public int attached = -1;
		public int tagCount = 0;

		@Override
		public String toString() {
			String res = "RDID tag " + RdidFormatter.format(tagIds);
			// Any attached value other than 1, including the default -1 left when the bytes are
			// short, reads as detached.
			return attached == 1 ? res + " attached" : res + " detached";
		}
	}
}
