/*
 * Shows the dates waiting for certification in a grid, lets the user pick some or all of them, and
 * sends the chosen dates to a signature screen. Dates that get signed are removed from the grid.
 * When none are left, the host activity is notified and the dialog closes. Selection state lives
 * in the view model: a map from adapter position to date, plus an all-selected flag. The check-all
 * box, the item checkboxes and the certify button all read and write that shared state. After
 * recreation, a saved list of keys filters the observed items so that dates already signed stay
 * hidden.
 */
package com.ut.eld.view.certification

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CertifyDatesDialogBinding
import app.binding.ItemSignDateBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.disableChangeAnimation
import com.ut.eld.view.Loggable
import org.joda.time.DateTime
import java.util.Locale

class CertifyDatesDialogFragment :
    AbsBindingDialogFragment<CertifyDatesDialogBinding>(CertifyDatesDialogBinding::inflate),
    CompoundButton.OnCheckedChangeListener, Loggable {

    companion object {

        private const val TAG = "CertifyDatesDialogFragment"

        const val ARG_ITEMS = "arg-items"
        const val ARG_MODE = "arg-mode"

        private const val DATE_PATTERN = "MMM dd, yyyy"

        private const val STATE_REMAINING_KEYS = "state-remaining-keys"

        /**
         * A new dialog is added only when the manager holds no fragment under TAG, so repeated
         * calls do not stack dialogs. Items and mode are passed as serializable arguments.
         */
        fun show(fm: FragmentManager, mode: Mode, items: ArrayList<DateToBeCertified>) {
            if (fm.findFragmentByTag(TAG) == null) {
                val fragment = CertifyDatesDialogFragment()
                fragment.arguments = Bundle().apply {
                    putSerializable(ARG_ITEMS, items)
                    putSerializable(ARG_MODE, mode)
                }
                fragment.show(fm, CertifyDatesDialogFragment::class.java.simpleName)
            }
        }
    }

    interface OnCertifyDatesDialogListener {
        fun onCertificationDone(mode: Mode)
    }

    private var listener: OnCertifyDatesDialogListener? = null

    private val viewModel by viewModels<CertifyDatesDialogViewModel>()
    private val adapter = ItemsAdapter()

    private var remainingKeys: ArrayList<String>? = null

    /**
     * Only an Ok result changes anything. With check-all on, the whole list is cleared; otherwise
     * each selected date is removed by value. The selection is then emptied. If the list is now
     * empty, the host is told and the dialog is dismissed in a way that does not throw when state
     * has already been saved.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val signContract = registerForActivityResult(CertificationSignatureActivity.CertifyDatesContract()) { result ->
        if (result is CertificationSignatureActivity.ActivityResult.Ok) {
            if (binding.checkAll.isChecked) {
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            } else {
                for ((_: Int, dateToBeCertified: DateToBeCertified) in viewModel.selectedDates) {
                    adapter.remove(dateToBeCertified)
                }

            }
            viewModel.selectedDates.clear()

            checkCertifyButtonEnabled()

            if (adapter.itemCount == 0) {
                listener?.onCertificationDone(viewModel.mode)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Two columns is the default; it stays only for phones in landscape.
     */
    private var spanCount = 2

    /**
     * The button is usable when at least one date is picked or check-all is on. When disabled it
     * is drawn at half opacity.
     */
    private fun checkCertifyButtonEnabled() {
        binding.certifyText.isEnabled = viewModel.selectedDates.isNotEmpty() || viewModel.isAll
        binding.certifyText.alpha = if (binding.certifyText.isEnabled) 1f else 0.5f
    }

    /**
     * Tablets get three columns in any orientation and phones in portrait get one. Phones in
     * landscape keep the default.
     */
    private fun determineSpanCount() {
        if (resources.getBoolean(R.bool.isTablet)) {
            spanCount = 3
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 1
        }
    }

    /**
     * Callbacks go to the host only if it implements the interface; otherwise the null-safe calls
     * skip them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCertifyDatesDialogListener) {
            listener = context
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        log("onCheckedChanged.... $isChecked")
        viewModel.isAll = isChecked
        viewModel.selectedDates.clear()

        if (viewModel.isAll) {
            viewModel.selectedDates.putAll(
                adapter.items.associateBy {
                    adapter.items.indexOf(it)
                }
            )
        }
        checkCertifyButtonEnabled()
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        determineSpanCount()
        // This is non-null only after recreation, and holds the keys that were still unsigned when
        // state was saved.
        remainingKeys = savedInstanceState?.getStringArrayList(STATE_REMAINING_KEYS)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys of the dates still listed are saved, so that signed dates are not brought back
        // when the observer refills the list.
        outState.putStringArrayList(STATE_REMAINING_KEYS, ArrayList(adapter.items.map { it.key }))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span count must already be set in onCreate before this runs.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanCount)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.disableChangeAnimation()

        binding.cancelText.setText(if (viewModel.mode == Mode.Login) R.string.not_ready else R.string.just_log_out)

        // The fragment itself is the check-all listener; item code detaches it and reattaches it
        // around programmatic changes.
        binding.checkAll.setOnCheckedChangeListener(this)

        binding.cancelText.setOnClickListener {
            listener?.onCertificationDone(viewModel.mode)
            dismissAllowingStateLoss()
        }

        // A copy of the whole list is sent when check-all is on; otherwise only the selected
        // values are sent.
        binding.certifyText.setOnClickListener {
            signContract.launch(if (binding.checkAll.isChecked) {
                ArrayList(adapter.items)
            } else {
                ArrayList(viewModel.selectedDates.values)
            })
        }

        checkCertifyButtonEnabled()

        // Each emission replaces the list. If keys were restored, only matching items are kept:
        // saved keys ["a"] with incoming a and b show only a.
        viewModel.itemsObservable.observe(viewLifecycleOwner) { list ->
            val keys = remainingKeys
            adapter.items.clear()
            adapter.items.addAll(if (keys == null) list else list.filter { it.key in keys })
            adapter.notifyDataSetChanged()
        }
    }

    enum class Mode {
        Login, Logout
    }

    inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.ItemHolder>() {

        val items = arrayListOf<DateToBeCertified>()

        /**
         * While check-all is on, touching any item first unchecks it silently and clears the flag,
         * but leaves the map entries in place. Checking an item can turn it back on: with three
         * items and two already picked, checking the third makes the map size equal itemCount, so
         * check-all is set again.
         */
        private fun checkClicked(adapterPosition: Int, isChecked: Boolean) {
            val dateToBeCertified = items[adapterPosition]
            // The "check all" box is updated with its listener detached so it does not reset the selection
            if (viewModel.isAll) {
                binding.checkAll.setOnCheckedChangeListener(null)
                binding.checkAll.isChecked = false
                viewModel.isAll = false
                binding.checkAll.setOnCheckedChangeListener(this@CertifyDatesDialogFragment)
            }

            if (isChecked) {
                viewModel.selectedDates[adapterPosition] = dateToBeCertified
                if (viewModel.selectedDates.size == itemCount) {
                    binding.checkAll.setOnCheckedChangeListener(null)
                    binding.checkAll.isChecked = true
                    viewModel.isAll = true
                    binding.checkAll.setOnCheckedChangeListener(this@CertifyDatesDialogFragment)
                }
            } else {
                viewModel.selectedDates.remove(adapterPosition)
            }
            checkCertifyButtonEnabled()
            notifyItemChanged(adapterPosition)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val holder = ItemHolder(
                ItemSignDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            holder.setDetailsClickListener {
                // The position is read at click time, so it follows removals made since the holder
                // was created. The item key is passed for both arguments.
                val item = items[holder.absoluteAdapterPosition]
                CertificationDetailsActivity.launch(
                    activity,
                    item.key,
                    item.key
                )
            }
            return holder
        }

        /**
         * Only the first equal item is removed, with a removal animation. Dates not in the list
         * are ignored.
         */
        fun remove(t: DateToBeCertified) {
            val index = items.indexOf(t)
            if (index in 0 until items.size) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        inner class ItemHolder(private val binding: ItemSignDateBinding) :
            RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {

            var isChecked = false

            /**
             * An item shows as checked if its position is in the selection map or check-all is on,
             * and its text colour follows that. The checkbox listener is detached while the state
             * is set, so binding does not trigger checkClicked. The key is parsed as an ISO date
             * and printed with DATE_PATTERN in the US locale.
             */
            fun bind(info: DateToBeCertified) {
                isChecked = viewModel.selectedDates.containsKey(absoluteAdapterPosition)
                        || viewModel.isAll
                binding.checkBox.setOnCheckedChangeListener(null)
                binding.checkBox.isChecked = isChecked
                binding.clickText.text = DateTime.parse(info.key).toString(DATE_PATTERN, Locale.US)

                binding.clickText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (isChecked) R.color.colorCertificationDateSelected else R.color.colorCertificationDate
                    )
                )

                binding.checkBox.setOnCheckedChangeListener(this)
            }

            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The current position is passed so that the selection map is keyed to where the
                // item sits now.
                checkClicked(absoluteAdapterPosition, isChecked)
            }

            fun setDetailsClickListener(listener: View.OnClickListener) {
                binding.clickText.setOnClickListener(listener)
            }
        }
    }
}
