/*
 * Observable driving mode with notes and its ELD event type, set together or cleared.
 */
package beltetia

import com.ut.eld.EldEventTypeOld
import kotlinx.coroutines.flow.StateFlow

interface BelteTiaState {
    val eldEventType : EldEventTypeOld
    val notes: String
    val stateFlow : StateFlow<BelteTiaType>
    fun setBelteTia(belteTia: BelteTiaType, notes: String)
    fun clear()

}
