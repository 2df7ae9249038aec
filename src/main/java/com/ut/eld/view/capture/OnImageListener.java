/*
 * Callback for saving a captured image: success carries the file path, failure a text message.
 */
package com.ut.eld.view.capture;

/**
 * Receives the result of storing a captured image.
 */
interface OnImageListener {
    void onSavedImageSuccessfully(String filePath);

    void onSaveImageFail(String exception);
}
