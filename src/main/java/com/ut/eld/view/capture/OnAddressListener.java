/*
 * LocationHelper reports each lookup here, and failures arrive as plain text.
 */
package com.ut.eld.view.capture;

/**
 * Receives the result of an address lookup for the current location.
 */
interface OnAddressListener {
    void onAddressReceived(String address);

    void onAddressFail(String exception);
}
