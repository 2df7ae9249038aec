/*
 * Builds approve or reject requests for driving events and suggestions. Each factory creates a
 * ClaimEventParams whose type picks the salt, then puts one payload object into either approve or
 * reject according to the boolean flag. Because both lists hold Any, the payload class
 * (RalvoLinEventParams, ProposedDrivingEventParams or Suggestion) decides which XML elements are
 * written. Callers only pick a factory and a flag, and both lists start empty.
 */
package com.ut.eld.api.body

import app.eld4.EventType
import app.eld4.toOldParamName
import com.ut.eld.view.chat.core.model.XmlParam
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "request")
class ClaimEventParams(val type: Type) : XmlParam() {

    /**
     * Holds any of the three nested payload classes, serialized as item entries under approve.
     */
    @field:ElementList(name = "approve", entry = "item", required = false)
    var approve = ArrayList<Any>()

    @field:ElementList(name = "reject", entry = "item", required = false)
    var reject = ArrayList<Any>()

    /**
     * The salt is chosen once from type: DRIVING selects the driving salt, and SUGGESTION selects
     * the suggestion salt.
     */
    init {
        salt = if (type == Type.DRIVING) {
            "YOUR_CLAIM_DRIVING_SALT"
        } else {
            "YOUR_CLAIM_SUGGESTION_SALT"
        }
    }

    companion object {
        fun unidentified(
            id: String,
            eventType: EventType?,
            locationFrom: String?,
            locationTo: String?,
            comment: String?,
            isAccept: Boolean
        ): ClaimEventParams {
            return ClaimEventParams(Type.DRIVING).apply {
                // Accepting sends the full event with locations, comment and duty status.
                // Rejecting sends only the id, so the other fields stay null and are left out of
                // the XML.
                if (isAccept) {
                    approve.add(RalvoLinEventParams().apply {
                        this.id = id
                        this.fromAddress = locationFrom
                        this.toAddress = locationTo
                        this.comment = comment
                        // A null eventType leaves dutystatus null.
                        this.dutyStatus = eventType?.toOldParamName()
                    })
                } else {
                    reject.add(RalvoLinEventParams().apply {
                        this.id = id
                    })
                }
            }
        }

        fun proposed(
            id: String,
            comment: String?,
            isApprove: Boolean
        ): ClaimEventParams {
            return ClaimEventParams(Type.DRIVING).apply {
                // The same payload, id plus comment, is built for both outcomes; only the target
                // list differs.
                val eventParam = ProposedDrivingEventParams(id).apply {
                    this.comment = comment
                }
                if (isApprove) {
                    approve.add(eventParam)
                } else {
                    reject.add(eventParam)
                }
            }
        }

        /**
         * Unlike the other factories, this one takes the type from the caller, so a suggestion
         * call can also use the driving salt.
         */
        fun suggestion(type: Type, itemId: String, notes: String?, isApprove: Boolean): ClaimEventParams {
            return ClaimEventParams(type).apply {
                val suggestion = Suggestion().apply {
                    // itemId is written to the required date element.
                    this.date = itemId
                    this.notes = notes
                }
                if (isApprove) {
                    approve.add(suggestion)
                } else {
                    reject.add(suggestion)
                }
            }
        }
    }

    enum class Type {
        DRIVING, SUGGESTION
    }

    class ProposedDrivingEventParams(eventId: String) {
        @field:Element(name = "uniqueid", required = false)
        var id: String = eventId

        @field:Element(name = "comment", required = false)
        var comment: String? = null
    }

    class RalvoLinEventParams {
        @field:Element(name = "uniqueid", required = false)
        var id: String = ""

        @field:Element(name = "location1", required = false)
        var fromAddress: String? = null

        @field:Element(name = "location2", required = false)
        var toAddress: String? = null

        @field:Element(name = "comment", required = false)
        var comment: String? = null

        @field:Element(name = "dutystatus", required = false)
        var dutyStatus: String? = null
    }

    class Suggestion {
        /**
         * Unlike the other fields this is required.
         */
        @field:Element(name = "date")
        var date = ""

        @field:Element(name = "notes", required = false)
        var notes: String? = null
    }
}
