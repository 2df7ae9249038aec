/*
 * Listener interface that receives each non-null location fix passed on by the location manager.
 */
package location

import android.location.Location

interface LocationCallback2 {
    fun onLocation(location: Location)
}
