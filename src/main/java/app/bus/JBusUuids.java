/*
 * Defines fixed BLE UUIDs in nested holder classes, and a static initializer fills lookup tables
 * from them. One table maps UUIDs to display strings, and the sets mark the services to use and
 * the characteristics to subscribe to. The tables are meant to be read by other code; nothing in
 * this class reads them.
 */
package app.bus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/*
* UUIDs of the BLE services and characteristics and their display names.
* */
public class JBusUuids {
    /**
     * These are the only two full UUIDs written literally; both are entered into the services set.
     */
    public static class ServiceUuids {
        public static final UUID jbusService = UUID.fromString("00000000-cb73-437d-8fad-842c16c7aa6f");
        public static final UUID configurationService = UUID.fromString("00000000-86d6-11e5-af63-feff819cdc9f");
    }

    /**
     * These share the configurationService suffix and differ only in a four-character code placed
     * after the leading zeros. For example, "0102" yields "00000102-86d6-11e5-af63-feff819cdc9f".
     * Every code given is exactly four characters, so the %4s width adds no padding.
     */
    public static class CharacteristicUuids {
        public static final UUID firmware = UUID.fromString(String.format("0000%4s-86d6-11e5-af63-feff819cdc9f", "0102"));
        public static final UUID jbusConfig = UUID.fromString(String.format("0000%4s-86d6-11e5-af63-feff819cdc9f", "0103"));
        public static final UUID editableUnitTime = UUID.fromString(String.format("0000%4s-86d6-11e5-af63-feff819cdc9f", "0301"));
        public static final UUID developerMode = UUID.fromString(String.format("0000%4s-86d6-11e5-af63-feff819cdc9f", "0201"));
        /**
         * Besides its name entries, this one is also listed in notifiableUuids.
         */
        public static final UUID odometerFilterConfirmed = UUID.fromString(String.format("0000%4s-86d6-11e5-af63-feff819cdc9f","0106"));
    }

    /**
     * These are built like the constants above but with the jbusService suffix, so each differs
     * from that service only in its first block.
     */
    public static class ProprietaryUuids {
        public static final UUID vin = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1b01"));
        
        public static final UUID uuid1a01 = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a01"));
        public static final UUID rpmSpeed = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a02"));
        public static final UUID odometerEngineHours = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a04"));
        public static final UUID totalDistancesArr = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a03"));
        public static final UUID uuid1a05 = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a05"));
        public static final UUID uuid1a07 = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a07"));
        public static final UUID combinedGroup = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1b02"));
        /**
         * One of the two UUIDs placed in notifiableUuids.
         */
        public static final UUID systemEvent = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1b03"));
        public static final UUID uuid1b04 = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1b04"));
        public static final UUID uuid1a11 = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1a11"));
        public static final UUID uuid1c01 = UUID.fromString(String.format("0000%4s-cb73-437d-8fad-842c16c7aa6f", "1c01"));
    }

    /**
     * Uses the Bluetooth base-UUID suffix rather than either custom suffix above.
     */
    public final static UUID clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); 
    /**
     * Despite its name, this holds the two services plus many characteristic UUIDs, so a lookup by
     * characteristic succeeds here more often than in characteristicNames.
     */
    public final static HashMap<UUID, String> serviceNames = new HashMap<>();
    /**
     * Holds only seven entries, so HashMap.get returns null for any other UUID.
     */
    public final static HashMap<UUID, String> characteristicNames = new HashMap<>();
    public final static Set<UUID> notifiableUuids = new HashSet<>();
    public final static HashSet<UUID> services = new HashSet<>();

    static {
        // The static initializer runs once, during class initialization. Referencing a nested
        // class constant first initializes that nested class, so none of the keys inserted here is
        // null. The JVM finishes class initialization before other threads can read these fields,
        // and nothing here writes to them afterwards.
        services.add(ServiceUuids.jbusService);
        services.add(ServiceUuids.configurationService);

        characteristicNames.put(CharacteristicUuids.firmware, "FIRMWARE");
        characteristicNames.put(CharacteristicUuids.jbusConfig, "JBusConfig");
        characteristicNames.put(CharacteristicUuids.developerMode, "DeveloperMode");
        characteristicNames.put(CharacteristicUuids.editableUnitTime, "EditableUnitTime");
        characteristicNames.put(ProprietaryUuids.odometerEngineHours, "ODOMETER_ENGINE_HOURS");
        characteristicNames.put(CharacteristicUuids.odometerFilterConfirmed, "OdometerFilterConfirmed");
        characteristicNames.put(ProprietaryUuids.totalDistancesArr, "TotalDistancesArr");

        serviceNames.put(ServiceUuids.jbusService, "JBusService");
        serviceNames.put(ServiceUuids.configurationService, "ConfigurationService");
        // Several characteristic UUIDs are entered here too, with the same strings used in
        // characteristicNames.
        serviceNames.put(CharacteristicUuids.odometerFilterConfirmed, "OdometerFilterConfirmed");
        serviceNames.put(CharacteristicUuids.jbusConfig, "JBusConfig");
        serviceNames.put(CharacteristicUuids.editableUnitTime, "EditableUnitTime");
        serviceNames.put(CharacteristicUuids.firmware, "FIRMWARE");
        serviceNames.put(CharacteristicUuids.developerMode, "DeveloperMode");
        serviceNames.put(ProprietaryUuids.vin, "VIN");
        serviceNames.put(ProprietaryUuids.systemEvent, "SystemEven");
        serviceNames.put(ProprietaryUuids.rpmSpeed, "RPM_SPEED");
        serviceNames.put(ProprietaryUuids.odometerEngineHours, "ODOMETER_ENGINE_HOURS");  
        serviceNames.put(ProprietaryUuids.combinedGroup, "COMBINED_GROUP");
        serviceNames.put(ProprietaryUuids.totalDistancesArr, "TotalDistancesArr");

        // Only these two UUIDs are marked as notifiable.
        notifiableUuids.add(ProprietaryUuids.systemEvent);
        notifiableUuids.add(CharacteristicUuids.odometerFilterConfirmed);
    }
}
