/*
 * Empty subclass of RequestException, so a handler catching RequestException also catches
 * timeouts.
 */
package ble.errors;

public class RequestTimeoutException extends RequestException {
}
