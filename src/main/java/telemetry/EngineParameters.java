/*
 * Decodes an engine parameters characteristic value in the constructor, scaling raw little-endian
 * fields into physical values and pushing most of them to the TripStats singleton. Which fields
 * are read depends on the value length. Coolant, oil and transmission readings need at least 11
 * bytes, and measured power needs 13. Raw all-ones fields leave their field at the -1 default. A
 * static band shared by all instances makes the measurePowerLevel text depend on the previously
 * decoded value as well as this one.
 */
package telemetry;

import android.bluetooth.BluetoothGattCharacteristic;

import telematics2.TripStats;
import telematics2.UnitConverter;

public class EngineParameters {

    /**
     * -1 marks a reading this instance did not decode; toString prints it unchanged.
     */
    private double batteryVoltage = -1;
    private double batteryAmperes = -1;
    private double engineCoolantTemperature = -1;
    private double engineCoolantLevel = -1;
    private double engineOilTemperature = -1;
    private double engineOilLevel = -1;
    private double transmissionOilTemperature = -1;
    private double transmissionOilLevel = -1;
    private double measurePower = -1;
    private String measurePowerLevel = "";
    /**
     * Static, so it keeps the power band of the previously decoded value across instances. It
     * starts at 0, the same as the unknown band.
     */
    private static int measurePowerLevelState;


    public EngineParameters(BluetoothGattCharacteristic characteristic) {
        int value;

        value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);

        // All-ones raw values are skipped as not available
        if (value != 0xFF_FF) {
            // At 0.05 V per bit, raw 280 gives 14.0 V. Only readings under 19 V are forwarded to
            // TripStats; higher ones stay in the field only.
            batteryVoltage = value * 0.05;
            if (batteryVoltage < 19)
                TripStats.INSTANCE.setBatteryVoltage((float) batteryVoltage);
        }

        if (characteristic.getValue().length >= 11) {

            int coolantTemperature;
            int coolantLevel;
            int oilTemperature;
            int oilLevel;
            int transmissionOilTemperature;
            int transmissionOillevel;

            // Byte 2 is skipped. Coolant readings are single bytes at offsets 3 and 4, and the oil
            // and transmission temperatures are 16-bit little-endian at offsets 5 and 8.
            coolantTemperature = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3);
            coolantLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4);
            oilTemperature = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 5);
            oilLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 7);
            transmissionOilTemperature = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 8);
            transmissionOillevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 10);

            if (coolantTemperature != 0xFF) {
                // Offset of 40 before conversion: raw 130 is 90 °C, which is then converted to
                // Fahrenheit.
                engineCoolantTemperature = UnitConverter.celsiusToFahrenheit(coolantTemperature - 40);
                TripStats.INSTANCE.setCoolantTemp((float) engineCoolantTemperature);
            }

            if (coolantLevel != 0xFF) {
                // Levels use 0.4 per bit, so raw 250 gives 100.0.
                engineCoolantLevel = coolantLevel * 0.4;
                TripStats.INSTANCE.setCoolantLevel((float) engineCoolantLevel);
            }

            if (oilTemperature != 0xFF_FF) {
                // 1/32 per bit with a 273 offset: raw 11360 gives 355 - 273 = 82. Results of 300
                // or more stay in the field but are not forwarded to TripStats.
                engineOilTemperature = oilTemperature / 32.0 - 273;
                if (engineOilTemperature < 300)
                    TripStats.INSTANCE.setOilTemp(
                            UnitConverter.celsiusToFahrenheit(engineOilTemperature));
            }

            // Engine oil level is stored for toString only and not forwarded to TripStats.
            if (oilLevel != 0xFF) {
                engineOilLevel = oilLevel * 0.4;
            }

            if (transmissionOilTemperature != 0xFF_FF) {
                // Same scaling and 300 cutoff as the engine oil temperature.
                this.transmissionOilTemperature = transmissionOilTemperature / 32.0 - 273;
                if (this.transmissionOilTemperature < 300)
                    TripStats.INSTANCE.setTransmissionOilTemp(
                            UnitConverter.celsiusToFahrenheit(this.transmissionOilTemperature));
            }

            if (transmissionOillevel != 0xFF) {
                this.transmissionOilLevel = transmissionOillevel * 0.4;
            }
        }

        // Stays 0, the unknown band, when the value is shorter than 13 bytes or the power reading
        // is all-ones.
        int measurePowerLevelNew = 0;

        if (characteristic.getValue().length >= 13) {

            value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 11);

            if (value != 0xFF_FF) {
                // At 0.1 per bit, raws below 1290 (under 129.0) fall in band 1 and all others in
                // band 2.
                measurePower = value * 0.1;
                if (value < 1290) {
                    measurePowerLevelNew = 1;
                } else {
                    measurePowerLevelNew = 2;
                }

            }
        }

        // When the band equals the stored one, measurePowerLevel keeps its empty default. Only an
        // instance that sees a band change gets descriptive text.
        if (measurePowerLevelNew != measurePowerLevelState) {
            measurePowerLevelState = measurePowerLevelNew;

            if (measurePowerLevelState == 0) {
                measurePowerLevel = "MeasurePower - Unknown";
            } else {
                switch (measurePowerLevelState) {
                    case 1:
                        measurePowerLevel = "MeasurePower - Low (" + measurePower + ")";
                        break;
                    case 2:
                        measurePowerLevel = "MeasurePower - High (" + measurePower + ")";
                        break;
                }
            }
        }
    }

    @Override
    public String toString() {
        return "\n -------------------------------" +
                "\nBatteryVoltage = " + batteryVoltage +
                "\nBatteryAmperes = " + batteryAmperes +
                "\nEngineCoolantTemperature = " + engineCoolantTemperature +
                "\nEngineCoolantLevel = " + engineCoolantLevel +
                "\nEngineOilTemperature = " + engineOilTemperature +
                "\nEngineOilLevel = " + engineOilLevel +
                "\nTransmissionOilTemperature = " + transmissionOilTemperature +
                "\nTransmissionOilLevel = " + transmissionOilLevel +
                "\nMeasurePower = " + measurePower +
                "\nMeasurePowerLevel = " + measurePowerLevel +
                "\n ------------------------------------";
    }
}
