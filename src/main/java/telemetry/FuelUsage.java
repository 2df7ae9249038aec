/*
 * Decodes a fuel characteristic value in the constructor into scaled fuel total, tank levels, rate
 * and economy, forwarding the total and the fuel level to the TripStats singleton. The first 8
 * bytes are always read. The source address and type need 10 bytes, and rate and economy need 14.
 * Raw all-ones fields leave their -1 defaults, and toString prints every field, including a text
 * of the total with its source.
 */
package telemetry;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import telematics2.TripStats;

public class FuelUsage {

    private double totalFuel = -1;
    private double fuelLevelPrimary = -1;
    private double fuelLevelSecondary = -1;
    private double engineAverageFuelEconomy = -1;
    private double fuelRate = -1;
    private double fuelEconomy = -1;
    private String fuelTotalWithSourcesAddress = "";

    @SuppressLint("DefaultLocale")
    private static String formatTotalFuel(long totalFuel) {
        if (totalFuel == 0xFF_FF_FF_FFL)
            return "Total fuel used=" + "Unknown";

        return "Total fuel used=" + String.format("%.3f", totalFuel * 0.000264) + "L";
    }

    public FuelUsage(BluetoothGattCharacteristic characteristic) {
        String sourceAddress;

        // The mask turns the signed int into an unsigned long, so an all-ones raw value matches
        // the 0xFFFFFFFF sentinel instead of reading as -1.
        long total = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0) & 0xFFFFFFFFL;

        int fuelLevel1 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4);
        int fuelLevel2 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 5);
        int fuelEco = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 6);

        // All-ones defaults mean no source, which suppresses the source suffix below when the
        // value is under 10 bytes.
        int fuelSourcesAddress = 0xFF;
        int sourceType = 0xFF; // 0 - J1708, 1 - J1939

        if (characteristic.getValue().length >= 10) {

            fuelSourcesAddress = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 8);
            sourceType = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9);
        }

        fuelTotalWithSourcesAddress = formatTotalFuel(total);

        if (total != 0xFF_FF_FF_FFL) {
            totalFuel = total * 0.000264;
            TripStats.INSTANCE.setFuelUsed((float) totalFuel);
        }

        // Each tank level is 0.4 per bit. With fuel level set up to three times, TripStats ends
        // with the average when both tanks are known, otherwise with whichever one is known.
        if (fuelLevel1 != 0xFF) {
            fuelLevelPrimary = fuelLevel1 * 0.4;
            TripStats.INSTANCE.setFuelLevel((float) fuelLevelPrimary);
        }

        if (fuelLevel2 != 0xFF) {
            fuelLevelSecondary = fuelLevel2 * 0.4;
            TripStats.INSTANCE.setFuelLevel((float) fuelLevelSecondary);
        }

        if (fuelLevelPrimary != -1 && fuelLevelSecondary != -1) {
            TripStats.INSTANCE.setFuelLevel((float) (fuelLevelPrimary + fuelLevelSecondary) / 2);
        }

        // The suffix is appended only for a known total and a source type of 0 or 1; other types
        // leave the text alone. For example, address 0 with type 1 appends "(J1939 SA 0)".
        if (total != 0xFF_FF_FF_FFL && fuelSourcesAddress != 0xFF && sourceType != 0xFF) {
            switch (sourceType) {
                case 0:
                    sourceAddress = "(J1708 SA " + Integer.toString(fuelSourcesAddress) + ")";
                    fuelTotalWithSourcesAddress += sourceAddress;
                    break;
                case 1:
                    sourceAddress = "(J1939 SA " + Integer.toString(fuelSourcesAddress) + ")";
                    fuelTotalWithSourcesAddress += sourceAddress;
                    break;
            }
        }

        if (fuelEco != 0xFF_FF) {
            // Economy uses 0.004595 per bit, so raw 1000 gives 4.595.
            engineAverageFuelEconomy = fuelEco * 0.004595;
        }

        if (characteristic.getValue().length >= 14) {
            // Rate is at bytes 10 and 11 with 0.05 per bit; economy at bytes 12 and 13 uses the
            // same scale as the average economy.
            int rate = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 10);
            int economy = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 12);

            if (rate != 0xFF_FF) {
                fuelRate = rate * 0.05;
            }

            if (economy != 0xFF_FF) {
                fuelEconomy = economy * 0.004595;
            }
        }
    }

    @Override
    public String toString() {
        return "\n ------------------------------------" +
                "\nFuelTotal = " + totalFuel +
                "\nFuelTotalWithSourcesAddress = " + fuelTotalWithSourcesAddress +
                "\nFuelLevelPrimary = " + fuelLevelPrimary +
                "\nFuelLevelSecondary = " + fuelLevelSecondary +
                "\nEngineAverageFuelEconomy = " + engineAverageFuelEconomy +
                "\nFuelRate = " + fuelRate +
                "\nFuelEconomy = " + fuelEconomy +
                "\n ---------------------------";
    }
}
