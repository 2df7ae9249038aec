/*
 * Contract for filtering event DTOs against events already shown, returning the kept ones.
 */
package app.bribeto

import com.ut.eld.api.model.RalvoLinEventDto
import eld.events.DisplayEvent

interface EventsValidator {
    fun validate(items: List<RalvoLinEventDto>, events: List<DisplayEvent>): List<RalvoLinEventDto>
}
