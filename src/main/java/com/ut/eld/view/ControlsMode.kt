package com.ut.eld.view

/**
 * Chooses which buttons DutyStatusControlsView offers.
 */
enum class ControlsMode {
    Change,         // for changing duty status
    Update          // for updating duty event
}
