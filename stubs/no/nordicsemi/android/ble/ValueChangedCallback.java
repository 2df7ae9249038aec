// Stand-in for Nordic BLE's ValueChangedCallback (minified names as the vendor code calls them), not the library itself.
package no.nordicsemi.android.ble;

import t3.b;

public class ValueChangedCallback {
    b callback;

    /** Sets the callback that receives each notification. */
    public ValueChangedCallback f(b callback) {
        this.callback = callback;
        return this;
    }
}
