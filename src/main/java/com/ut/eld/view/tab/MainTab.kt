/*
 * Each subclass fixes a pager page and a title string. They are classes, not objects, so two
 * instances of the same tab are not equal under the default equality.
 */
package com.ut.eld.view.tab

import androidx.annotation.StringRes
import com.ut.eld.R

/**
 * The tabs of the main screen; position is the page of each in the main pager, title its label.
 */
sealed class MainTab(val position: Int, @StringRes val title: Int) {
    class Logs : MainTab(0, R.string.tab_logs)
    class Info : MainTab(1, R.string.tab_info)
    class Dvir : MainTab(2, R.string.tab_dvir)
    class Sign : MainTab(3, R.string.tab_sign)
}
