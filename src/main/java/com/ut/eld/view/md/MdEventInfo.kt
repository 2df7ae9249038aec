/*
 * Holds one active code's name resource and its malfunction flag.
 */
package com.ut.eld.view.md

import androidx.annotation.StringRes

data class MdEventInfo(
    val isMalfunction: Boolean,
    @StringRes val name: Int
)
