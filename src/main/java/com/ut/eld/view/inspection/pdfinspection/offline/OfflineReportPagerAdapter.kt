/*
 * Feeds a ViewPager2 with one OfflineReportFragment page per date, giving each page its date, the
 * shared location string and its position.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

import org.joda.time.DateTime

class OfflineReportPagerAdapter(
    fragment: Fragment,
    private val locationString: String,
    private val dates: ArrayList<DateTime>
) : FragmentStateAdapter(fragment) {

    /**
     * position indexes dates directly, which stays in range only because getItemCount returns
     * dates.size.
     */
    override fun createFragment(position: Int): OfflineReportFragment {
        return OfflineReportFragment.newInstance(dates[position],locationString, position)
    }

    override fun getItemCount(): Int {
        return dates.size
    }
}
