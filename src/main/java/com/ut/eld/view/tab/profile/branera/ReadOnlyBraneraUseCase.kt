/*
 * Contract for rebuilding automatic odometer rows for given day keys.
 */
package com.ut.eld.view.tab.profile.branera

interface ReadOnlyBraneraUseCase {
    fun autoGenerateBranera(vararg dateKeys: String)
}
