/*
 * Checked exception that holds the failed Request and its status; status 8 gives "Request failed
 * with status 8".
 */
package ble.errors;

import no.nordicsemi.android.ble.Request;

public final class RequestFailedException extends Exception {
  private final Request request;
  private final int status;

  public RequestFailedException(Request request, int status) {
    super("Request failed with status " + status);
    this.request = request;
    this.status = status;
  }
}
