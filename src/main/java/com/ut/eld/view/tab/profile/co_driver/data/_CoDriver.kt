/*
 * Converts a CoDriver into the ProfileCoDriver model by copying its id, displayId, first name and
 * last name.
 */
package com.ut.eld.view.tab.profile.co_driver.data

import com.ut.eld.view.tab.profile.data.model.ProfileCoDriver
import codriver.CoDriver

val CoDriver.toProfile
    get() = ProfileCoDriver(
        id = id,
        displayId = displayId,
        firstName = firstName,
        lastName = lastName
    )
