/*
 * Holds a settings key built from a user, a vehicle and a device name, along with a raw byte
 * value; toString prints both on separate lines for logging.
 */
package app.state2;

import java.util.Arrays;
import java.util.Locale;

public class BlueLinkSettings {

	private String settingsId;
	private byte[] byteValue;

	/**
	 * Joins the parts with '@' and lowercases the result, so "U1", "V2" and "Dev" give
	 * "u1@v2@dev"; a null part becomes "null" through concatenation.
	 */
	public static String buildSettingsId(String userId, String vehicleId, String deviceName) {
		return (userId + "@" + vehicleId + "@" + deviceName).toLowerCase();
	}

	public String getSettingsId() {
		return settingsId;
	}

	public byte[] getByteValue() {
		return byteValue;
	}

	public void setSettingsId(String userId, String vehicleId, String deviceName) {
		this.settingsId = buildSettingsId(userId, vehicleId, deviceName);
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show here.
	 */
	public void setByteValue(byte[] byteValue) {
		this.byteValue = byteValue;
	}

	@Override
	public String toString() {
		return String.format(Locale.ROOT, "\nBlueLinkSettings: \nsettingsId[%s]  \nByteValue[%s]", settingsId,
				Arrays.toString(byteValue));
	}
}
