/*
 * Lazily created, process-wide holder for the most recent record of each of ten ELD record kinds.
 * The constructor fills every slot with a default record, so each getter returns a non-null
 * placeholder until an update call replaces it. An update method swaps the stored reference, so
 * later getters return the very object that was passed in. Callers reach the one instance through
 * getInstance.
 */
package com.sollaria.eldblelib;

class EldLatestRecords {
    /**
     * Created on the first getInstance call and not reassigned afterwards.
     */
    private static  EldLatestRecords instance;
    private EldBufferRecord latestBufferRec;
    private EldCachedDataRecord latestCachedDataRec;
    private EldDataRecord latestDataRec;
    private EldAssistRecord latestAssistRec;
    private EldDriverBehaviorRecord latestDriverBehaviorRec;
    private EldEmissionsRecord latestEmissionsRec;
    private EldEngineRecord latestEngineRec;
    private EldFuelRecord latestFuelDataRec;
    private EldRawDiagnosticRecord latestRawDiagnosticRec;
    private EldTransmissionRecord latestTransmissionRec;


    /**
     * Example: the transmission placeholder reports -1 for each numeric field and
     * TORQUECNV_LOCKUP_INVALID until updateEldTransmissionRecord runs.
     */
    protected EldLatestRecords(){
        this.latestBufferRec = new EldBufferRecord();
        this.latestDataRec = new EldDataRecord();
        this.latestCachedDataRec = new EldCachedDataRecord();
        this.latestFuelDataRec = new EldFuelRecord();
        this.latestRawDiagnosticRec = new EldRawDiagnosticRecord();
        this.latestDriverBehaviorRec = new EldDriverBehaviorRecord();
        this.latestEngineRec = new EldEngineRecord();
        this.latestTransmissionRec = new EldTransmissionRecord();
        this.latestEmissionsRec = new EldEmissionsRecord();
        this.latestAssistRec = new EldAssistRecord();
    }

    /**
     * The first call builds the instance with every placeholder; later calls return that same
     * object.
     */
    public static EldLatestRecords getInstance() {
        if (instance == null ) {
            instance = new EldLatestRecords();
        }
        return instance;
    }

    public EldBufferRecord getLastBufferRecord() {
        return latestBufferRec;
    }

    public EldCachedDataRecord getLastCachedDataRec() {
        return latestCachedDataRec;
    }

    /**
     * Returns the stored object itself, so changes made through it are seen by every later caller.
     */
    public EldDataRecord getLastDataRecord() {
        return latestDataRec;
    }

    public EldAssistRecord getLatestAssistRecord() {
        return latestAssistRec;
    }

    public EldDriverBehaviorRecord getLatestDriverBehaviorRec() {
        return latestDriverBehaviorRec;
    }

    public EldEmissionsRecord getLatestEmissionsRec() {
        return latestEmissionsRec;
    }

    public EldEngineRecord getLatestEngineRec() {
        return latestEngineRec;
    }

    public EldFuelRecord getLatestFuelDataRec() {
        return latestFuelDataRec;
    }

    public EldRawDiagnosticRecord getLatestRawDiagnosticRecord() {
        return latestRawDiagnosticRec;
    }

    public EldTransmissionRecord getLatestTransmissionRec() {
        return latestTransmissionRec;
    }

    /**
     * As with every update method here, passing null stores null, and the matching getter then
     * returns null instead of a placeholder.
     */
    public void updateBufferRecord(EldBufferRecord newBufferRec){
        this.latestBufferRec = newBufferRec;
    }

    public void updateCachedDataRecord(EldCachedDataRecord newCachedDataRec) {
        this.latestCachedDataRec = newCachedDataRec;
    }

    public void updateDataRecord(EldDataRecord newDataRec) {
        this.latestDataRec = newDataRec;
    }

    /**
     * Replaces the slot read by getLatestRawDiagnosticRecord.
     */
    public void updateDiagnosticRecord(EldRawDiagnosticRecord newDiagRec) {
        this.latestRawDiagnosticRec = newDiagRec;
    }

    public void updateEldAssistRecord(EldAssistRecord newAssistRec) {
        this.latestAssistRec = newAssistRec;
    }

    public void updateEldDriverBehaviorRecord(EldDriverBehaviorRecord newDriverBehaviorRec) {
        this.latestDriverBehaviorRec = newDriverBehaviorRec;
    }

    public void updateEldEmissionsRecord(EldEmissionsRecord newEmissionsRec) {
        this.latestEmissionsRec = newEmissionsRec;
    }

    public void updateEldEngineRecord(EldEngineRecord newEngineRec) {
        this.latestEngineRec = newEngineRec;
    }

    public void updateEldTransmissionRecord(EldTransmissionRecord newTransRec) {
        this.latestTransmissionRec = newTransRec;
    }

    public void updateFuelDataRecord(EldFuelRecord newFuelRec) {
        this.latestFuelDataRec = newFuelRec;
    }

}
