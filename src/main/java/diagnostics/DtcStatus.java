package diagnostics;

public enum DtcStatus {
    /**
     * Equality ignores this value, so a set holds one entry per code whichever status it carries.
     */
    Active, NotActive // The only two possible status codes for a DTC.
}
