/*
 * Shows the current driver's profile. The name, surname and display id are read once from
 * UserData.driver. The list of company details comes from DriverProfileViewModel as LiveData and
 * is handed to DriverDetailsAdapter. onViewCreated calls initBinding before observeViewModel, so
 * the recycler view has its layout manager and adapter before any list arrives.
 */
package com.ut.eld.view.burger.driver

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentDriverProfileBinding
import app.driver.DriverInfo
import com.ut.eld.AbsBindingFragment
import com.ut.eld.data.UserData

class DriverProfileFragment : AbsBindingFragment<FragmentDriverProfileBinding>(FragmentDriverProfileBinding::inflate) {

    private val viewModel: DriverProfileViewModel by viewModels()

    private val adapter = DriverDetailsAdapter()

    private fun initBinding() {
        binding.run {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

            // Portrait shows the details as a single vertical list, and landscape shows them in a
            // grid of SPAN_COUNT_LANDSCAPE (2) columns.
            recyclerView.layoutManager = if (isPortrait) {
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            } else {
                GridLayoutManager(requireContext(), SPAN_COUNT_LANDSCAPE)
            }
            recyclerView.adapter = adapter
        }
    }

    private fun observeViewModel() {
        // The header fields are set only here, so later changes to the driver do not refresh them
        // while this view exists.
        onDriverChanged(UserData.driver)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed even
        // if the fragment itself lives on.
        viewModel.detailsObservable.observe(viewLifecycleOwner) { adapter.refresh(it) }
    }

    private fun onDriverChanged(driver: DriverInfo) {
        binding.run {
            driverNameView.text = driver.firstName
            driverSurnameView.text = driver.lastName
            driverIdView.text = driver.displayId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initBinding()
        observeViewModel()
    }

    companion object {
        private const val SPAN_COUNT_LANDSCAPE = 2

        fun newInstance(): DriverProfileFragment {
            return DriverProfileFragment()
        }
    }
}
