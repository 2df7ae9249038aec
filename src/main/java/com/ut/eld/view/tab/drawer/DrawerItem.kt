/*
 * Lists the rows of the navigation drawer. Each row pairs a string resource with a drawable
 * resource. The adapter copies values() in declaration order, so this order is the on-screen
 * order.
 */
package com.ut.eld.view.tab.drawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.ut.eld.R

enum class DrawerItem(
    @StringRes
    var title: Int,

    @DrawableRes
    var icon: Int
) {
    /**
     * Header holds -1 for both ids. It is drawn by the header holder, which never reads title or
     * icon.
     */
    Header(-1, -1),
    Profile(R.string.drawer_profile, R.drawable.ic_drawer_profile),
    DriverCheckState(R.string.drawer_check_in, R.drawable.ic_drawer_check_in),
    InspectionModule(R.string.drawer_inspection_module, R.drawable.ic_drawer_inspection_module),
    TruckPark(R.string.drawer_truck_park, R.drawable.ic_drawer_truck_park),
    AppWeight(R.string.drawer_appweight, R.drawable.ic_drawer_app_weight),
    PaperScan(R.string.drawer_paper_scan, R.drawable.ic_drawer_paper_scan),
    Chat(R.string.drawer_chat, R.drawable.ic_drawer_chat),
    TakePicture(R.string.drawer_take_picture, R.drawable.ic_drawer_take_picture),
    Settings(R.string.drawer_settings, R.drawable.ic_drawer_settings),
    HosBasicRules(R.string.drawer_hos_basic_rules, R.drawable.ic_drawer_basic_rules),
}
