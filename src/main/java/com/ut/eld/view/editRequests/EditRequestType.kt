/*
 * Kinds of edit request; the list screen picks each one's claim screen from this.
 */
package com.ut.eld.view.editRequests

enum class EditRequestType {
    Suggestion,
    DrivingEventProposed,
    DrivingEventUnidentified,
}
