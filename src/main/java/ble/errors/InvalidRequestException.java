/*
 * Checked exception that keeps the rejected Request and always reports the fixed message "Invalid
 * request".
 */
package ble.errors;

import no.nordicsemi.android.ble.Request;

public final class InvalidRequestException extends Exception {
  private final Request request;

  public InvalidRequestException(Request request) {
    super("Invalid request");
    this.request = request;
  }
}
