package app.state2;

import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_SINT8;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT16;
import static android.bluetooth.BluetoothGattCharacteristic.FORMAT_UINT8;

import android.bluetooth.BluetoothGattCharacteristic;

public class RecordHeader {

	public int strength;

	public int type;

	public int status;

	/**
	 * Type is byte 0 and strength is byte 1 as a signed value; status needs at least 4 bytes,
	 * otherwise -1.
	 */
	public RecordHeader(BluetoothGattCharacteristic c) {

		strength = c.getIntValue(FORMAT_SINT8, 1);

		type = c.getIntValue(FORMAT_UINT8, 0);

		status = c.getValue().length >= 4 ? c.getIntValue(FORMAT_UINT16, 2) : -1;
	}

	/**
	 * Level 0 - 7 from bits 11-13 of the status, valid when bit 14 is set.
	 *
	 * @return the level, or -1 if the status is missing or the level is not valid
	 */
	public int getLevel() {
		// Bit 14 marks the level as valid; for example status 0x5800 gives (0x5800 >> 11) & 7 = 3.
		if (status != -1 && (status & 0x4000) != 0) {
			return (status >> 11) & 0x07;
		} else {
			return -1;
		}
	}
}
