/*
 * Empty subclass of RequestException, with no message or state, marking cancellation.
 */
package ble.errors;

public class RequestCancelledException extends RequestException {
}
