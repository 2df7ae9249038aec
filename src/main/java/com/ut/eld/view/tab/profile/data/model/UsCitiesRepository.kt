/*
 * Supplies a list of city names through a suspending call.
 */
package com.ut.eld.view.tab.profile.data.model

interface UsCitiesRepository {
    suspend fun getCities(): List<String>
}
