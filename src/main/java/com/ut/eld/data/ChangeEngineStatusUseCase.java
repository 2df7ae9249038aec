/*
 * Callback for an engine status change: onSuccess, plus inherited onError forms.
 */
package com.ut.eld.data;

public interface ChangeEngineStatusUseCase {
    interface Callback extends EldResponseCallback {

        void onSuccess();

    }
}
