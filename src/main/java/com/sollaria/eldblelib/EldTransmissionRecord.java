/*
 * Transmission broadcast record parsed from a text line. After the EldBroadcast constructor runs,
 * the string constructor checks getRecType and parses only transmission records. It strips the
 * "Transmission:" label, then reads six comma-separated fields in order: shaft rpm, gear,
 * requested gear, oil temperature, lockup code and outlet temperature. Each field is parsed on its
 * own, so a bad or missing field becomes -1 or INVALID without affecting the others.
 */
package com.sollaria.eldblelib;

public class EldTransmissionRecord extends EldBroadcast {
    private double outputShaftRpm;
    private int gearStatus, requestGearStatus;
    private double transmissionOilTemp_c;
    private EldTransmissionTorqueConverterLockupStates torqueConverterLockupStatus;
    private double torqueConverterOilOutletTemp_c;

    /**
     * Placeholder record: -1 in every numeric field and an INVALID lockup state.
     */
    EldTransmissionRecord() {
        outputShaftRpm = -1;
        gearStatus = -1;
        requestGearStatus = -1;
        transmissionOilTemp_c = -1;
        torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_INVALID;
        torqueConverterOilOutletTemp_c = -1;
    }

    EldTransmissionRecord(String transRec){
        super(transRec);

        // Other record types skip parsing. This constructor does not call the no-argument one, so
        // in that case the fields keep Java defaults: 0 for numbers and null for the lockup state.
        if ( this.getRecType() == EldBroadcastTypes.ELD_TRANSMISSION_RECORD) {
            // For "Transmission: 1450.5,5,6,82.0,1,88.5" this leaves "1450.5,5,6,82.0,1,88.5",
            // giving gear 5, requested gear 6 and lockup ENGAGED.
            String decodeRec = transRec.replace("Transmission:","").trim();
            // Limit -1 keeps trailing empty strings, so "1200,3,,," yields five elements; the
            // empty fields and the missing sixth become -1 or INVALID.
            String[] recElements = decodeRec.split(",",-1);
            try {
                // A record with fewer fields than expected leaves the missing fields at -1.
                outputShaftRpm = Double.parseDouble(recElements[0]);
            } catch (NumberFormatException e){outputShaftRpm=-1;}

            try{
                // Integer.parseInt does not trim, so a field written as " 3" becomes -1, while
                // Double.parseDouble accepts surrounding spaces.
                gearStatus = Integer.parseInt(recElements[1]);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {gearStatus = -1;}

            try {
                requestGearStatus = Integer.parseInt(recElements[2]);
            }catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {requestGearStatus = -1;}

            try {
                transmissionOilTemp_c = Double.parseDouble(recElements[3]);
            }catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {transmissionOilTemp_c = -1;}

            try {
                int tQcnvLockStat = Integer.parseInt(recElements[4]);
                // Codes 0 to 3 map to disengaged, engaged, error and not available; any other
                // number, such as 7, gives INVALID.
                switch (tQcnvLockStat){
                    case 0:
                        torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_DISENGAGED;
                        break;
                    case 1:
                        torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_ENGAGED;
                        break;
                    case 2:
                        torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_ERROR;
                        break;
                    case 3:
                        torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_NOT_AVAILABLE;
                        break;
                    default:
                        torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_INVALID;
                        break;
                }
            } catch (Exception e) {
                torqueConverterLockupStatus = EldTransmissionTorqueConverterLockupStates.TORQUECNV_LOCKUP_INVALID;}

            try {
                torqueConverterOilOutletTemp_c = Double.parseDouble(recElements[5]);
            }catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {torqueConverterOilOutletTemp_c = -1;}
        }

    }

    public int getGearStatus() {
        return gearStatus;
    }

    public double getOutputShaftRpm() {
        return outputShaftRpm;
    }

    public int getRequestGearStatus() {
        return requestGearStatus;
    }

    public EldTransmissionTorqueConverterLockupStates getTorqueConverterLockupStatus() {
        return torqueConverterLockupStatus;
    }

    public double getTorqueConverterOilOutletTemp_c() {
        return torqueConverterOilOutletTemp_c;
    }

    public double getTransmissionOilTemp_c() {
        return transmissionOilTemp_c;
    }
}
