/*
 * Shows the offline report rows for one certification date. launch passes a date key and a display
 * label as extras, the toolbar shows the label, and the view model fills the list. The view model
 * reads the date key through its SavedStateHandle, which receives this activity's intent extras,
 * and it queries again on every resume. Rendering follows the observed state: the spinner is
 * visible only while loading, and only a success replaces the list.
 */
package com.ut.eld.view.certification

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ut.eld.AbsBindingActivity
import com.ut.eld.R
import app.binding.ActivityListBinding
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportAdapter
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportState
import com.ut.eld.visible

class CertificationDetailsActivity :
    AbsBindingActivity<ActivityListBinding>(ActivityListBinding::inflate) {
    companion object {
        const val ARG_DATE = "ARG_DATE"
        private const val ARG_DISPLAY_DATE = "ARG_DISPLAY_DATE"

        /**
         * A null activity is ignored, so callers can pass a host that may already be detached.
         */
        fun launch(activity: Activity?, dateKey: String, displayDate: String) {
            if (activity == null) return
            Intent(activity, CertificationDetailsActivity::class.java).run {
                putExtra(ARG_DATE, dateKey)
                putExtra(ARG_DISPLAY_DATE, displayDate)
                activity.startActivity(this)
            }
        }
    }

    private val viewModel: CertificationDetailsViewModel by viewModels()
    private val adapterList = OfflineReportAdapter(false)

    override fun onInit() {
        initBinding()
        observerViewModel()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
    }

    private fun initBinding() {
        binding.apply {
            toolbar.run {
                title = intent.getStringExtra(ARG_DISPLAY_DATE).orEmpty()
                setNavigationOnClickListener {
                    onBackPressed()
                }
            }
            // Shown before any state arrives; the observer below hides it once a non-loading state
            // comes in.
            progressBar.visible()
            recyclerView.apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                adapter = adapterList
            }
        }
    }

    private fun observerViewModel() {
        viewModel.offlineReportObservable.observe(this) { state ->
            binding.apply {
                progressBar.isVisible = state is OfflineReportState.Loading
                // Other non-loading states keep whatever list was last submitted.
                if (state is OfflineReportState.Success) {
                    adapterList.submitList(state.reportList)
                }
            }
        }
    }
}
