package diagnostics;

import java.util.Objects;

/**
 * Two codes are equal when their code strings match; status plays no part in equality or hashing.
 */
public class DiagnosticTroubleCode {

    // <editor-fold defaultstate="expanded" desc=" Public Field(s) ">
    public String code;  // The diagnostic trouble code identifier
    public DtcStatus status;  // The current status of the diagnostic trouble code
    // </editor-fold>

    // <editor-fold defaultstate="expanded" desc=" Constructor(s) ">
    public DiagnosticTroubleCode() {
        // Default constructor, no specific initialization
    }
    // </editor-fold>

    // <editor-fold defaultstate="expanded" desc=" Override Method(s) ">
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DiagnosticTroubleCode)) return false;
        DiagnosticTroubleCode other = (DiagnosticTroubleCode) obj;
        // Two null codes are equal; a null code never equals a non-null one.
        return Objects.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // Hashes only the code, matching equals, so the same code with a different status collides
        // in hash sets and maps.
        return Objects.hash(code);
    }

    @Override
    public String toString() {
        return "DTC{" +
                "code='" + code + '\'' +
                ", status=" + status +
                '}';
    }
    // </editor-fold>
}
