/*
 * One driver details row: a string resource title and its text.
 */
package com.ut.eld.view.burger.driver

import androidx.annotation.StringRes

data class DriverDetail(
    @StringRes val title: Int,
    val value: String
)
