package app.state2;

import java.util.Arrays;
import java.util.Locale;

public class BlueLinkSettings {

	private String settingsId;
	private byte[] byteValue;

	/**
	 * Lower-cased after joining, so ("AB1", "X", "Mode") and ("ab1", "x", "MODE") both give
	 * "ab1@x@mode".
	 */
	public static String buildSettingsId(String deviceSerial, String deviceModel, String settingName) {
		return (deviceSerial + "@" + deviceModel + "@" + settingName).toLowerCase();
	}

	public String getSettingsId() {
		return settingsId;
	}

	public byte[] getByteValue() {
		return byteValue;
	}

	public void setSettingsId(String deviceSerial, String deviceModel, String settingName) {
		this.settingsId = buildSettingsId(deviceSerial, deviceModel, settingName);
	}

	/**
	 * Keeps the caller's array as given; later changes to that array show up here.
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
