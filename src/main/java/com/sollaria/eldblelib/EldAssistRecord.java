/*
 * Turns one comma-separated assist broadcast from the ELD into typed driver-assistance fields,
 * read by position 0 through 14: six status codes, then four numeric readings, then five
 * cruise-control status codes. The no-argument constructor fills every field with an INVALID
 * constant or -1. The string constructor first lets EldBroadcast store the string and derive the
 * record type from the object's class. It then parses each position in its own try block, so a bad
 * field affects only itself. Status codes pass through a switch to an enum constant, numbers are
 * parsed directly, and after construction the fields are only read through the getters.
 */
package com.sollaria.eldblelib;

/**
 * A data type for an ELD record of broadcast type ELD_ASSIST_RECORD
 */
@SuppressWarnings("unused")
public class EldAssistRecord extends EldBroadcast {
    /**
     * Each status field here holds the enum constant for one position of the broadcast, in
     * declaration order: this one is position 0, and the next five are positions 1 to 5.
     */
    private EldAssistTurnSignalSwitchStates turnSignalStatus;
    private EldAssistAdvancedEmergencyBrakingSystemStates advancedEmergencyBrakingStatus;
    private EldAssistCollisionWarningStates collisionWarningStatus;
    private EldAssistForwardCollisionWarningStates forwardCollisionWarningStatus;
    private EldAssistRelevantObjectDetectedStates relevantObjectDetectedStatus;
    private EldAssistBendOffProbabilityStates bendOffProbabilityStatus;
    /**
     * Numeric readings from positions 6 to 9, where -1 (or -1.0) means the value was not read; a
     * broadcast that actually carries -1 produces the same value, so callers cannot tell the two
     * apart.
     */
    private double timeToCollision_s;
    private int speedOfForwardVehicle_kph;
    private int distanceToForwardVehicle_m;
    private int accSetSpeed_kph;
    /**
     * Cruise-control status fields, filled from positions 10 to 14 in declaration order.
     */
    private EldAssistAccModeStates accModeStatus;
    private EldAssistAccSetDistanceStates accSetDistanceStatus;
    private EldAssistAccTargetDetectedStates accTargetDetectedStatus;
    private EldAssistAccShutoffWarningStates accShutoffWarningStatus;
    private EldAssistAccDistanceAlertStates accDistanceAlertStatus;


    /**
     * Constructor for a newly defined record with default values set.
     */
    public EldAssistRecord() {
        // The base no-argument constructor leaves the stored string empty and the record type
        // ELD_UNKNOWN, so a record built this way fails any check for ELD_ASSIST_RECORD.
        super();
        // These defaults match what the parser assigns for an unreadable field, so the fields of a
        // default record read the same through the getters as those parsed from a broadcast of
        // garbage.
        turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_INVALID;
        advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_INVALID;
        collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_INVALID;
        forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_INVALID;
        relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_INVALID;
        bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_INVALID;
        timeToCollision_s = -1.0;
        speedOfForwardVehicle_kph = -1;
        distanceToForwardVehicle_m = -1;
        accSetSpeed_kph = -1;
        accModeStatus = EldAssistAccModeStates.ACC_MODE_INVALID;
        accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_INVALID;
        accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_INVALID;
        accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_INVALID;
        accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_INVALID;
    }

    /**
     * Constructor for a newly received ELD_ASSIST_RECORD.
     * @param broadcastString ELD_ASSIST_RECORD received from the ELD after parsing.
     */
    public EldAssistRecord(String broadcastString){
        // The base constructor keeps the raw string and picks the record type from the object's
        // class through a chain of instanceof tests.
        super(broadcastString);
        // If the type is anything other than ELD_ASSIST_RECORD, the method returns before any
        // field is assigned, leaving the enum fields null and the numbers at 0 rather than the
        // INVALID and -1 defaults of the other constructor.
        if (this.getRecType() != EldBroadcastTypes.ELD_ASSIST_RECORD){
            return;
        }
        // Removes every occurrence of the prefix, not only a leading one; a string without it
        // passes through unchanged, so its first field is still read at position 0.
        String tmp = broadcastString.replace("Assist:", "");
        // The limit of -1 keeps trailing empty fields, so "1,3," gives three elements and the
        // empty third one fails to parse; trim only strips the ends, so a space after a comma
        // makes Integer.parseInt reject that field. Example:
        // "Assist:1,3,0,0,1,0,2.5,80,40,90,2,1,1,0,0" splits into fifteen parts, with arr[0] "1"
        // becoming TURN_SIGNAL_LEFT and arr[6] "2.5" becoming 2.5.
        String[] arr = tmp.trim().split(",", -1);
        try{
            // The default branch covers integers outside 0 to 15, such as 16 or -1; the catch
            // covers text that is not an integer and a missing position, which throws
            // ArrayIndexOutOfBoundsException. Both end in TURN_SIGNAL_INVALID.
            switch (Integer.parseInt(arr[0])) {
                case 0:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_NONE;
                    break;
                case 1:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_LEFT;
                    break;
                case 2:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_RIGHT;
                    break;
                // Codes 3 through 13 all collapse into one RESERVED constant, so the exact
                // reserved code is not kept.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_RESERVED;
                    break;
                case 14:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_ERROR;
                    break;
                case 15:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_NOT_AVAILABLE;
                    break;
                default:
                    this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.turnSignalStatus = EldAssistTurnSignalSwitchStates.TURN_SIGNAL_INVALID;
        }
        try {
            // Same pattern for position 1: codes 0 to 7 name a braking-system state, 8 to 13 are
            // reserved, 14 is error and 15 is not available.
            switch (Integer.parseInt(arr[1])) {
                case 0:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_NOT_READY;
                    break;
                case 1:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_TEMP_NOT_AVAILABLE;
                    break;
                case 2:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_DEACTIVATED;
                    break;
                case 3:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_READY;
                    break;
                case 4:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_OVERRIDDEN;
                    break;
                case 5:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_COLLISION_WARNING_ACTIVE;
                    break;
                case 6:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_COLLISION_WARNING_WITH_BRAKING;
                    break;
                case 7:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_EMERGENCY_BRAKING_ACTIVE;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_RESERVED;
                    break;
                case 14:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_ERROR;
                    break;
                case 15:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_NOT_AVAILABLE;
                    break;
                default:
                    this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.advancedEmergencyBrakingStatus = EldAssistAdvancedEmergencyBrakingSystemStates.AEBSYSTEM_INVALID;
        }
        try {
            // Position 2 maps 0 to no warning and 1 to 7 to the warning level of the same number;
            // 8 to 14 are reserved and 15 is the no-action value, with no separate error code.
            switch (Integer.parseInt(arr[2])) {
                case 0:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_NO_WARNING;
                    break;
                case 1:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_1;
                    break;
                case 2:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_2;
                    break;
                case 3:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_3;
                    break;
                case 4:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_4;
                    break;
                case 5:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_5;
                    break;
                case 6:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_6;
                    break;
                case 7:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_LEVEL_7;
                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_RESERVED;
                    break;
                case 15:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_NO_ACTION;
                    break;
                default:
                    this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.collisionWarningStatus = EldAssistCollisionWarningStates.COLLISION_WARNING_INVALID;
        }
        try {
            // Position 3 accepts only 0 to 3, so a value such as 4 already falls to the default
            // INVALID.
            switch (Integer.parseInt(arr[3])) {
                case 0:
                    this.forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_NO_WARNING;
                    break;
                case 1:
                    this.forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_COLLISION_IMMINENT;
                    break;
                case 2:
                    this.forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_ERROR;
                    break;
                case 3:
                    this.forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_NOT_AVAILABLE;
                    break;
                default:
                    this.forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.forwardCollisionWarningStatus = EldAssistForwardCollisionWarningStates.FORWARD_COLLISION_WARNING_INVALID;
        }
        try {
            // Position 4 accepts 0 to 7, with 3 to 5 reserved.
            switch (Integer.parseInt(arr[4])) {
                case 0:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_NO_OBJECT;
                    break;
                case 1:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_MONITORED;
                    break;
                case 2:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_NOT_RELIABLE;
                    break;
                case 3:
                case 4:
                case 5:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_RESERVED;
                    break;
                case 6:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_ERROR;
                    break;
                case 7:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_NOT_AVAILABLE;
                    break;
                default:
                    this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.relevantObjectDetectedStatus = EldAssistRelevantObjectDetectedStates.RELEVANT_OBJECT_DETECTED_INVALID;
        }
        try {
            // Position 5 accepts 0 to 7 and has no reserved codes.
            switch (Integer.parseInt(arr[5])) {
                case 0:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_NO_INDICATION;
                    break;
                case 1:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_LOW;
                    break;
                case 2:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_MEDIUM;
                    break;
                case 3:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_HIGH;
                    break;
                case 4:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_HIGHEST;
                    break;
                case 5:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_OBJECT_TURNING;
                    break;
                case 6:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_ERROR;
                    break;
                case 7:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_NOT_AVAILABLE;
                    break;
                default:
                    this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.bendOffProbabilityStatus = EldAssistBendOffProbabilityStates.BEND_OFF_PROBABILITY_INVALID;
        }
        // Any exception is caught for the four numeric fields, so a field missing from a short
        // string also falls back to the default.
        // -1.0 marks a value that could not be read.
        try {
            // Double.parseDouble, unlike Integer.parseInt, tolerates surrounding whitespace and
            // also accepts text such as "NaN" or "Infinity", so this field can hold those values
            // as well as negative ones.
            this.timeToCollision_s = Double.parseDouble(arr[6]);
        } catch (Exception e) {
            this.timeToCollision_s = -1.0;
        }
        try {
            // Integer parse only: "80.5" throws and yields -1, and a value beyond the int range
            // also throws.
            this.speedOfForwardVehicle_kph = Integer.parseInt(arr[7]);
        } catch (Exception e) {
            this.speedOfForwardVehicle_kph = -1;
        }
        try {
            this.distanceToForwardVehicle_m = Integer.parseInt(arr[8]);
        } catch (Exception e) {
            this.distanceToForwardVehicle_m = -1;
        }
        try {
            // Read independently of accModeStatus, so a set speed may be present while the mode is
            // OFF or INVALID.
            this.accSetSpeed_kph = Integer.parseInt(arr[9]);
        } catch (Exception e) {
            this.accSetSpeed_kph = -1;
        }
        try {
            // Position 10 accepts 0 to 7; code 6 covers both error and disabled in one constant.
            switch (Integer.parseInt(arr[10])) {
                case 0:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_OFF;
                    break;
                case 1:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_SPEED_CONTROL;
                    break;
                case 2:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_DISTANCE_CONTROL;
                    break;
                case 3:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_OVERTAKE;
                    break;
                case 4:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_HOLD;
                    break;
                case 5:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_FINISH;
                    break;
                case 6:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_ERROR_OR_DISABLED;
                    break;
                case 7:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_NOT_AVAILABLE;
                    break;
                default:
                    this.accModeStatus = EldAssistAccModeStates.ACC_MODE_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.accModeStatus = EldAssistAccModeStates.ACC_MODE_INVALID;
        }
        try {
            // Codes are shifted by one: code 0 gives ACC_SET_DISTANCE_1 and code 4 gives
            // ACC_SET_DISTANCE_5, while code 5 means conventional cruise rather than a distance.
            switch (Integer.parseInt(arr[11])) {
                case 0:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_1;
                    break;
                case 1:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_2;
                    break;
                case 2:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_3;
                    break;
                case 3:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_4;
                    break;
                case 4:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_5;
                    break;
                case 5:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_CONVENTIONAL_CRUISE;
                    break;
                case 6:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_ERROR;
                    break;
                case 7:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_NOT_AVAILABLE;
                    break;
                default:
                    this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.accSetDistanceStatus = EldAssistAccSetDistanceStates.ACC_SET_DISTANCE_INVALID;
        }
        try {
            // Positions 12, 13 and 14 share one layout: 0 and 1 are the two real states, 2 is
            // reserved, 3 is no action, and anything else is INVALID.
            switch (Integer.parseInt(arr[12])) {
                case 0:
                    this.accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_NO_TARGETS;
                    break;
                case 1:
                    this.accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_TARGET_DETECTED;
                    break;
                case 2:
                    this.accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_RESERVED;
                    break;
                case 3:
                    this.accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_NO_ACTION;
                    break;
                default:
                    this.accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.accTargetDetectedStatus = EldAssistAccTargetDetectedStates.ACC_TARGET_DETECTED_INVALID;
        }
        try {
            switch (Integer.parseInt(arr[13])) {
                case 0:
                    this.accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_NOT_ACTIVE;
                    break;
                case 1:
                    this.accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_ACTIVE;
                    break;
                case 2:
                    this.accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_RESERVED;
                    break;
                case 3:
                    this.accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_NO_ACTION;
                    break;
                default:
                    this.accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.accShutoffWarningStatus = EldAssistAccShutoffWarningStates.ACC_SHUT_OFF_WARNING_INVALID;
        }
        // Position 14 is the last one read, and any fields after it are ignored, so a longer
        // broadcast parses the same as one cut at fifteen fields.
        try {
            switch (Integer.parseInt(arr[14])) {
                case 0:
                    this.accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_NOT_ACTIVE;
                    break;
                case 1:
                    this.accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_ACTIVE;
                    break;
                case 2:
                    this.accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_RESERVED;
                    break;
                case 3:
                    this.accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_NO_ACTION;
                    break;
                default:
                    this.accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_INVALID;
                    break;
            }
        } catch(Exception e) {
            this.accDistanceAlertStatus = EldAssistAccDistanceAlertStates.ACC_DISTANCE_ALERT_INVALID;
        }
    }

    /**
     * Getter for turn signal switch status.
     * @return Turn signal switch status.
     */
    public EldAssistTurnSignalSwitchStates getTurnSignalStatus() {
        // Returns null, not TURN_SIGNAL_INVALID, when the string constructor returned at the type
        // check; the same holds for every enum getter here.
        return turnSignalStatus;
    }

    /**
     * Getter for advanced emergency braking system status.
     * @return Advanced emergency braking system status.
     */
    public EldAssistAdvancedEmergencyBrakingSystemStates getAdvancedEmergencyBrakingStatus() {
        return advancedEmergencyBrakingStatus;
    }

    /**
     * Getter for collision warning status.
     * @return Collision warning status.
     */
    public EldAssistCollisionWarningStates getCollisionWarningStatus() {
        return collisionWarningStatus;
    }

    /**
     * Getter for forward collision warning status.
     * @return Forward collision warning status.
     */
    public EldAssistForwardCollisionWarningStates getForwardCollisionWarningStatus() {
        return forwardCollisionWarningStatus;
    }

    /**
     * Getter for association indication of other vehicles in success corridor of vehicle.
     * @return Association indication of other vehicles in success corridor of vehicle.
     */
    public EldAssistRelevantObjectDetectedStates getRelevantObjectDetectedStatus() {
        return relevantObjectDetectedStatus;
    }

    /**
     * Getter for bend off probability status.
     * @return Bend off probability status.
     */
    public EldAssistBendOffProbabilityStates getBendOffProbabilityStatus() {
        return bendOffProbabilityStatus;
    }

    /**
     * Getter for time to collision.
     * @return Time to collision.
     */
    public double getTimeToCollision_s() {
        // A value of -1.0 can come from the default constructor, a failed parse, or a broadcast
        // that sent -1.
        return timeToCollision_s;
    }

    /**
     * Getter for speed of forward Vehicle.
     * @return Speed of forward Vehicle.
     */
    public int getSpeedOfForwardVehicle_kph() {
        return speedOfForwardVehicle_kph;
    }

    /**
     * Getter for distance to forward vehicle.
     * @return Distance to forward vehicle.
     */
    public int getDistanceToForwardVehicle_m() {
        // Returns 0 rather than -1 for a record whose type check failed, as do the other three
        // numeric getters.
        return distanceToForwardVehicle_m;
    }

    /**
     * Getter for set speed in ACC mode.
     * @return Set speed in ACC mode.
     */
    public int getAccSetSpeed_kph() {
        return accSetSpeed_kph;
    }

    /**
     * Getter for adaptive cruise control mode status.
     * @return Adaptive cruise control mode status.
     */
    public EldAssistAccModeStates getAccModeStatus() {
        return accModeStatus;
    }

    /**
     * Getter for set distance to the forward vehicle in ACC mode.
     * @return Set distance to the forward vehicle in ACC mode.
     */
    public EldAssistAccSetDistanceStates getAccSetDistanceStatus() {
        // The number in the returned constant's name is one above the code received, as mapped in
        // the constructor.
        return accSetDistanceStatus;
    }

    /**
     * Getter for ACC target detected status.
     * @return ACC target detected status.
     */
    public EldAssistAccTargetDetectedStates getAccTargetDetectedStatus() {
        return accTargetDetectedStatus;
    }

    /**
     * Getter for ACC shutoff warning status.
     * @return ACC shutoff warning status.
     */
    public EldAssistAccShutoffWarningStates getAccShutoffWarningStatus() {
        return accShutoffWarningStatus;
    }

    /**
     * Getter for ACC distance alert status.
     * @return ACC distance alert status.
     */
    public EldAssistAccDistanceAlertStates getAccDistanceAlertStatus() {
        // Null for a record that left the string constructor early.
        return accDistanceAlertStatus;
    }

}
