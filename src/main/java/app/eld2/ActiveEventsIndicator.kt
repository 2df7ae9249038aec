/*
 * Wraps an ImageView and receives a nullable pair of active-status flags.
 */
package app.eld2

import android.widget.ImageView

class ActiveEventsIndicator(
    private val imageView: ImageView
) {

    fun updateIndicator(activeStatus: Pair<Boolean, Boolean>?) {
    }

    companion object
}
