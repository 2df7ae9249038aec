/*
 * Drives the inspection menu: the begin-inspection button loads Inspection7DaysFragment through
 * the activity's fragment manager, while the send-logs and send-output-file buttons open their
 * dialogs on this fragment's childFragmentManager, each wrapped in doWithNetwork. When the
 * driver's isOutputFileDisabled is true, the output-file card is set to GONE, so its button cannot
 * be reached.
 */
package com.ut.eld.view.inspection.module

import app.driver.isOutputFileDisabled

import android.view.View
import com.ut.eld.AbsFragment
import com.ut.eld.data.UserData
import app.binding.InspectionModuleBinding
import com.ut.eld.loadFragment
import com.ut.eld.view.inspection.pdfinspection.Inspection7DaysFragment

class InspectionModuleFragment : AbsFragment<InspectionModuleBinding>(InspectionModuleBinding::inflate) {

    companion object {
        fun newInstance(): InspectionModuleFragment {
            return InspectionModuleFragment()
        }
    }

    override fun onInflated() {
        super.onInflated()

        binding.toolbarInspectionModule.setNavigationOnClickListener { activity?.onBackPressed() }

        if (UserData.driver.isOutputFileDisabled()) {
            binding.cardSendOutputFile.visibility = View.GONE
        }

        binding.beginInspection.setOnClickListener {
            // Uses the activity-level manager rather than childFragmentManager, so the 7-day
            // screen is not nested inside this menu; if activity is null, null is passed on to
            // loadFragment.
            loadFragment(activity?.supportFragmentManager, Inspection7DaysFragment.newInstance(), true)
        }

        binding.sendLogs.setOnClickListener {
            doWithNetwork {
                SendLogsDialogFragment.show(childFragmentManager)
            }
        }

        binding.sendOutputFile.setOnClickListener {
            doWithNetwork {
                SendOutputFileDialogFragment.show(childFragmentManager)
            }
        }
    }
}
