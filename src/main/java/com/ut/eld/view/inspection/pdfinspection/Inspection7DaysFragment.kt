/*
 * Shows a week of log reports as tabs in a view pager, with the screen held in landscape while the
 * fragment lives. It starts observing the activity-scoped view model's download state, then
 * requests the reports. On failure it builds offline pages from a locally computed list of dates.
 * On success it shows the downloaded reports and asks for the first page's PDF.
 */
package com.ut.eld.view.inspection.pdfinspection

import android.content.pm.ActivityInfo
import android.os.Build
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ReportsFragmentBinding
import com.ut.eld.AbsFragment
import com.ut.eld.data.UserData
import com.ut.eld.setIsVisible
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportPagerAdapter
import com.ut.eld.view.inspection.pdfinspection.online.ReportsPagerAdapter
import com.ut.eld.view.inspection.usecase.logs.LogReportsDownloading
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.Locale

class Inspection7DaysFragment : AbsFragment<ReportsFragmentBinding>(ReportsFragmentBinding::inflate) {

    companion object {
        fun newInstance() = Inspection7DaysFragment()
    }

    private val viewModel: Inspection7DaysViewModel by activityViewModels()

    /**
     * True on every SDK level except 24, and only then is the orientation forced and later
     * released.
     */
    private val isRotated = Build.VERSION.SDK_INT != 24
    private lateinit var pagerAdapter: FragmentStateAdapter

    // region override fun

    override fun onDestroy() {
        super.onDestroy()
        // Releases the landscape lock set in fetchData, so the activity is not left fixed in
        // landscape after this fragment goes.
        if (isRotated) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onInflated() {
        super.onInflated()
        fetchData()
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    // endregion

    // region private fun

    private fun fetchData() {
        if (isRotated) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // The observer is registered before getLogReports is called at the end, so the state
        // produced by that request reaches this observer.
        viewModel.getLogReportsObservable.observe(this) { state ->
            state?.let {
                binding.progressBar.setIsVisible(it is LogReportsDownloading.Loading)

                when (it) {
                    is LogReportsDownloading.LoadingError -> {
                        val today = DateTimeUtil.homeTimeNow()
                        // The days from daysBetweenDates plus today, reversed, so that today,
                        // which is appended last, becomes the first tab.
                        val lastWeek = ArrayList<DateTime>().apply {
                            addAll(DateTimeUtil.daysBetweenDates(today.minusDays(7), today))
                            add(today)
                            reverse()
                        }

                        // When there is no last known location, an empty place name is passed.
                        binding.viewPager.adapter = OfflineReportPagerAdapter(this, UserData.lastLocation?.geoCodedName ?: "", lastWeek)
                        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                            tab.text = lastWeek[position].toString("MMMM dd, yyyy", Locale.US)
                        }.attach()
                    }
                    is LogReportsDownloading.LoadingFinished -> {
                        pagerAdapter = ReportsPagerAdapter(this)
                        binding.viewPager.adapter = pagerAdapter
                        (pagerAdapter as ReportsPagerAdapter).setReports(it.reports)

                        // Each tab label is parsed from the report's name with the yyyy-MM-dd
                        // pattern, and a null report or name gives an empty string to parse.
                        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                            tab.text = DateTimeUtil.parseDate("yyyy-MM-dd", it.reports[position]?.name ?: "")
                        }.attach()

                        // Loads the PDF for the first tab right away, since that page is shown
                        // first.
                        viewModel.getPdfByPagePosition(0)
                    }
                    else -> Unit
                }
            }
        }
        viewModel.getLogReports()
    }

    //endregion
}
