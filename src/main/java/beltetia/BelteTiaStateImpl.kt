/*
 * Keeps the driving mode in a StateFlow seeded from UserPrefs, so a new instance starts from the
 * last saved mode. setBelteTia writes notes and mode to preferences before publishing the mode to
 * the flow, while clear only resets the flow and leaves the stored values as they are.
 */
package beltetia

import app.state.UserPrefs
import com.ut.eld.EldEventTypeOld
import com.ut.eld.view.Loggable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BelteTiaStateImpl(
    private val userPreferences: UserPrefs,
) : BelteTiaState, Loggable {
    private val state = MutableStateFlow(userPreferences.belteTia)

    override fun clear() {
        state.value = BelteTiaType.None
    }

    override fun setBelteTia(belteTia: BelteTiaType, notes: String) {
        // Choosing None always stores empty notes, whatever notes the caller passes.
        userPreferences.notes = if (belteTia == BelteTiaType.None) "" else notes
        userPreferences.belteTia = belteTia
        state.value = belteTia
        logToFile("setBelteTia: ${userPreferences.belteTia}... NOTES ${userPreferences.notes}")
    }

    override val notes: String
        get() = userPreferences.notes

    override val eldEventType: EldEventTypeOld
        get() = when(stateFlow.value) {
            BelteTiaType.YardMoves -> EldEventTypeOld.YardMoves
            BelteTiaType.PersonalConveyance -> EldEventTypeOld.PersonalConveyance
            else -> EldEventTypeOld.Driving
        }

    override val stateFlow: StateFlow<BelteTiaType> = state

    // Tags every file log line from this class
    override fun logToFile(msg: String) {
        super.logToFile("[SPECIAL_DRIVING]: $msg")
    }
}
