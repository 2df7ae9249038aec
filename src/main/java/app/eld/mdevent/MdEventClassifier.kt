/*
 * Decides which EventOwner, device or driver, each MdEventCode belongs to.
 */
package app.eld.mdevent

import app.events2.EventOwner
import com.ut.eld.md.model.MdEventCode

/**
 * Only the PowerData and MissingRequiredData diagnostic codes map to Device; every other code
 * falls through to Driver.
 */
fun MdEventCode.owner(): EventOwner {
    return when (this) {
        is MdEventCode.DiagnosticCode.PowerData,
        is MdEventCode.DiagnosticCode.MissingRequiredData -> EventOwner.Device
        else -> EventOwner.Driver
    }
}
