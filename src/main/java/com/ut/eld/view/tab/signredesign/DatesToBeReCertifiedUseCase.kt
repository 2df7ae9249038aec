/*
 * Declares a store of date keys awaiting re-certification, with whether each was previously
 * signed.
 */
package com.ut.eld.view.tab.signredesign

interface DatesToBeReCertifiedUseCase {
    fun getDatesToBeReCertified(): List<String>
    fun add(dateKeys: Array<out String>, hadSign: Boolean)
    fun wasSigned(dateKey: String): Boolean
    fun remove(vararg dateKeys: String)
    fun clear()
}
