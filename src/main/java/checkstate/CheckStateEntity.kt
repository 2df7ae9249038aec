/*
 * Holds one recorded check for a driver: its check type, description and time.
 */
package checkstate

import app.checkstate.CheckType
import org.joda.time.DateTime

data class CheckStateEntity(
    val id: Long,
    val driverId: Long,
    val type: CheckType,
    val description: String,
    val time: DateTime,
)
