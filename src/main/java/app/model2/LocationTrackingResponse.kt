/*
 * Maps an XML response, read with Simple XML and ignoring unknown elements (strict = false), onto
 * immutable values with value-based equality. Every element is optional. A missing period, seconds
 * or meters reads as 0, and a missing results element gives an empty list. The list entries come
 * from repeated item children parsed as Long.
 */
package app.model2

import com.ut.eld.api.body.BaseEldResponse
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(strict = false)
class LocationTrackingResponse(
    @field:Element(name = "period", required = false)
    @param:Element(name = "period", required = false)
    val period: Int = 0,
    @field:Element(name = "seconds", required = false)
    @param:Element(name = "seconds", required = false)
    val seconds: Int = 0,
    @field:Element(name = "meters", required = false)
    @param:Element(name = "meters", required = false)
    val meters: Int = 0,
    @field:ElementList(entry = "item", name = "results", required = false)
    @param:ElementList(entry = "item", name = "results", required = false)
    val items: List<Long> = listOf()
) : BaseEldResponse() {

    /**
     * Two responses are equal only when all four values match; items compares the lists element by
     * element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationTrackingResponse) return false

        if (period != other.period) return false
        if (seconds != other.seconds) return false
        if (meters != other.meters) return false
        if (items != other.items) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31 in the same order equals checks them, so equal responses
     * always hash equally.
     */
    override fun hashCode(): Int {
        var result = period
        result = 31 * result + seconds
        result = 31 * result + meters
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationTrackingResponse(period=$period, seconds=$seconds, meters=$meters, items=$items)"
    }


}
