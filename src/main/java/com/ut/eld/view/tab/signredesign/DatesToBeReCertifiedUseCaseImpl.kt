/*
 * Stores one Boolean per driver and date in a private preferences file, keyed as driver id, a bar,
 * then the date key. Reads filter by the current driver's prefix, so drivers on the same device
 * never see each other's dates.
 */
package com.ut.eld.view.tab.signredesign

import android.content.Context
import app.session.SessionStore

/**
 * Keeps, per driver in shared preferences, the dates whose records changed after they were
 * certified, each with whether it was signed at that moment. Only the signed ones have to be
 * certified again.
 */
class DatesToBeReCertifiedUseCaseImpl(
    context: Context,
    private val sessionDataUseCase: SessionStore,
) : DatesToBeReCertifiedUseCase {

    private val prefs = context.getSharedPreferences("dates_to_be_recertified", Context.MODE_PRIVATE)

    private fun key(dateKey: String) = "${sessionDataUseCase.getDriverId()}|$dateKey"

    private fun driverPrefix() = "${sessionDataUseCase.getDriverId()}|"

    /**
     * The signed dates of the current driver, oldest first.
     */
    override fun getDatesToBeReCertified(): List<String> {
        val prefix = driverPrefix()
        return prefs.all
            .filter { (key, hadSign) -> key.startsWith(prefix) && hadSign == true }
            .map { it.key.removePrefix(prefix) }
            .sorted()
    }

    /**
     * A date once recorded as signed stays signed until it is removed.
     */
    override fun add(dateKeys: Array<out String>, hadSign: Boolean) {
        val editor = prefs.edit()
        // For example, a date stored as true and added again with false stays true, and one stored
        // as false becomes true when added with true.
        dateKeys.forEach { editor.putBoolean(key(it), hadSign || wasSigned(it)) }
        editor.apply()
    }

    override fun wasSigned(dateKey: String): Boolean = prefs.getBoolean(key(dateKey), false)

    override fun remove(vararg dateKeys: String) {
        val editor = prefs.edit()
        dateKeys.forEach { editor.remove(key(it)) }
        editor.apply()
    }

    override fun clear() {
        // Removes the dates of every driver, not only the current one.
        prefs.edit().clear().apply()
    }
}
