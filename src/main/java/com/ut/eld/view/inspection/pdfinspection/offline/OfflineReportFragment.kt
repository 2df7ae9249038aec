/*
 * Shows a list of offline report entries for one date. newInstance packs the date and position
 * into arguments, onCreate reads them back, and each onResume asks the view model to load that
 * date. The view observes the view model's state, toggling the progress bar and handing successful
 * results to the adapter.
 */
package com.ut.eld.view.inspection.pdfinspection.offline

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.binding.LayoutListBinding
import com.ut.eld.AbsFragment
import com.ut.eld.R
import com.ut.eld.visible
import org.joda.time.DateTime

class OfflineReportFragment : AbsFragment<LayoutListBinding>(LayoutListBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = requireArguments().getInt(ARG_POSITION)
        // The cast needs ARG_DATE to hold a DateTime, which newInstance always stores.
        time = requireArguments().getSerializable(ARG_DATE) as DateTime
    }

    private var position: Int = 0
    private val viewModel by viewModels<OfflineReportViewModel>()
    private lateinit var time: DateTime
    val adapterList = OfflineReportAdapter(false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the data reloads whenever the fragment returns to the
        // foreground.
        viewModel.getData(time)
        log("onResume " + this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Shown before the first state arrives; the observer below hides it for any state
            // other than Loading.
            progressBar.progressBar.visible()
            recyclerView.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.colorWhite
                    )
                )
                adapter = adapterList
            }
            viewModel.offlineReportObservable.observe(viewLifecycleOwner) { state ->
                progressBar.progressBar.visibility =
                    if (state is OfflineReportState.Loading) View.VISIBLE else View.GONE

                // Only Success replaces the list; other states keep what the adapter last showed.
                if (state is OfflineReportState.Success) {
                    adapterList.submitList(state.reportList)
                }
            }
        }
    }

    companion object {

        private const val ARG_DATE = "ARG_DATE"
        private const val ARG_POSITION = "ARG_POSITION"
        private const val ARG_LOCATION = "ARG_LOCATION"

        fun newInstance(
            dateTime: DateTime,
            locationString: String,
            position: Int
        ): OfflineReportFragment {
            return OfflineReportFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATE, dateTime)
                    // Stored as a boxed Int; onCreate reads it back with getInt.
                    putSerializable(ARG_POSITION, position)
                    putString(ARG_LOCATION, locationString)
                }
            }
        }
    }
}
