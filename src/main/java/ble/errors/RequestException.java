/*
 * Empty checked base type; the cancelled and timeout exceptions extend it, unlike these other
 * three.
 */
package ble.errors;

public class RequestException extends Exception {
}
