/*
 * Base class for Simple XML reply bodies, holding the parsed status and converting it to Status.
 */
package com.ut.eld.api.body

import com.ut.eld.api.model.Status
import com.ut.eld.view.chat.core.model.ServerStatus
import org.simpleframework.xml.Element

open class BaseEldResponse {
    /**
     * This element is optional. A reply without status keeps the skeleton instance, so status is
     * never null.
     */
    @field:Element(name = "status", required = false)
    var status: ServerStatus = ServerStatus.skeletonInstance()

    fun toStatusV1(): Status {
        return status.toStatusV1()
    }

    override fun toString(): String {
        return "BaseEldResponse(status=$status)"
    }
}
