/*
 * Feeds a ViewPager2 with one InspectionDayFragment per report file, and each page index becomes
 * that fragment's position. The files are only counted and are never passed to the fragments.
 */
package com.ut.eld.view.inspection.pdfinspection.online

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.io.File

class ReportsPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    private val reports: MutableList<File> = ArrayList()

    override fun createFragment(position: Int): InspectionDayFragment {
        return InspectionDayFragment.newInstance(position)
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    fun setReports(reports: List<File>) {
        this.reports.addAll(reports)
        notifyDataSetChanged()
    }
}
