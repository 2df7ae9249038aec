/*
 * Reads the current driver from UserData on each call; nothing is cached.
 */
package app.config

import app.driver.isEld
import com.ut.eld.data.UserData

object AppConfig {

    /**
     * The ELD compliance checks do not apply to a driver logging on an AOBRD.
     */
    fun isNotApplicable(): Boolean = !UserData.driver.isEld()
}
