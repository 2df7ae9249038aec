/*
 * Callback that receives progress as a percentage from the upload and download wrappers.
 */
package com.ut.eld.api.intercept

interface ProgressListener {

    fun onProgressChanged(progressPercents: Float)

}
