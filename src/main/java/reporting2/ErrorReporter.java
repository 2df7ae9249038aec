package reporting2;

/**
 * Calls to report have no effect: nothing is logged, stored or rethrown, so callers must handle
 * any failure themselves.
 */
public class ErrorReporter {
    // <editor-fold defaultstate="expanded" desc=" Public Method(s) ">
    /**
     * Error reporting hook; intentionally does nothing.
     *
     * @param tag       Source of the error.
     * @param message   Description of the error.
     * @param exception The exception that was thrown.
     */
    public static <EXC extends Throwable> void report(String tag, String message, EXC exception) {
    }
    // </editor-fold>
}
