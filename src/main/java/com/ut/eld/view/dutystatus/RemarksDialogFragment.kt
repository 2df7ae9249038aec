/*
 * Shows a dialog that lists preset remarks as checkboxes, with a free-text field, and returns the
 * chosen remarks as one string joined by "; ". The checked items live in the view model's list:
 * each view holder reads that list when it binds and toggles an item in it when its checkbox
 * changes. After every toggle or text change, the save button's enabled state and alpha are
 * recomputed. On save, the trimmed custom text is added to the list. The joined string then goes
 * to the attached listener and is also posted as a fragment result under the request key passed to
 * show.
 */
package com.ut.eld.view.dutystatus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.RemarkItemBinding
import app.binding.RemarksDialogBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.NotesFieldChecker
import com.ut.eld.R
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.SimpleTextWatcher
import com.ut.eld.shared.extensions.pickLayoutManager
import com.ut.eld.view.Loggable

class RemarksDialogFragment :
    AbsBindingDialogFragment<RemarksDialogBinding>(RemarksDialogBinding::inflate),
    Loggable, NotesFieldChecker {
    private val viewModel by viewModels<RemarksDialogViewModel>()
    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach.
     */
    var listener: OnRemarksDialogListener? = null
    private lateinit var items: List<RemarkModel>
    private var isReal: Boolean = false

    private val adapter = RemarksAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnRemarksDialogListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each string in the remarks array becomes one row; without a context the list is empty.
        items = context?.resources?.getStringArray(R.array.remarks)?.map { RemarkModel(it) } ?: emptyList()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The validator callback writes the same enabled and alpha properties that
        // setIsSaveEnabled writes, so whichever runs last decides the button state.
        setupNotesFieldValidator(
            binding.customInputLayout,
            binding.customEditText,
            handleEmpty = false,
        ) { isValid ->
            binding.saveButton.alpha = if (isValid) 1f else 0.5f
            binding.saveButton.isEnabled = isValid
        }
        binding.remarksList.adapter = adapter
        binding.remarksList.pickLayoutManager()
        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The cancel button is hidden only when isReal is true.
        binding.cancelButton.visibility = if (isReal) View.GONE else View.VISIBLE
        binding.customEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                setIsSaveEnabled()
            }
        })
        binding.saveButton.setOnClickListener {
            val custom = binding.customEditText.text.toString().trim()
            if (custom.isNotEmpty()) {
                viewModel.selectedRemarks.add(RemarkModel(custom))
            }
            // For example, checking "A" then "B" and typing "C" gives "A; B; C", because items
            // keep their selection order and the custom text comes last.
            val res = viewModel.selectedRemarks.joinToString("; ") { it.value }
            listener?.onRemarksDone(res)
            val rk = arguments?.getString(ARG_REQUEST_KEY, "") ?: ""
            // The request key is used both as the result key and as the bundle key that holds the
            // joined text.
            activity?.supportFragmentManager?.setFragmentResult(rk, bundleOf(rk to res))
            dismissAllowingStateLoss()
        }
        adapter.refresh(items)
    }

    private fun setIsSaveEnabled() {
        // Uses the raw, untrimmed field text, so whitespace alone enables saving, while the save
        // handler trims that text away.
        val saveEnabled =
            viewModel.selectedRemarks.isNotEmpty() || binding.customEditText.text.toString().isNotEmpty()
        binding.saveButton.isEnabled = saveEnabled
        binding.saveButton.alpha = if (saveEnabled) 1f else 0.5f
    }

    inner class RemarksAdapter : AbsAdapterKt<RemarkModel, RemarksAdapter.RemarkViewHolder>() {
        override fun onBindViewHolder(holder: RemarkViewHolder, position: Int) {
            holder.bind(get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemarkViewHolder {
            return RemarkViewHolder(
                RemarkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        inner class RemarkViewHolder(private val binding: RemarkItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: RemarkModel) {
                binding.check.apply {
                    // Clears the old listener before setting isChecked, so that a recycled holder
                    // does not toggle the previous item and change the selection.
                    setOnCheckedChangeListener(null)
                    isChecked = viewModel.selectedRemarks.contains(item)
                    text = item.value
                    // Flips list membership instead of reading the new checked state, which keeps
                    // the list and the checkbox in step only while both start out matching.
                    setOnCheckedChangeListener { _, _ ->
                        if (viewModel.selectedRemarks.contains(item)) {
                            viewModel.selectedRemarks.remove(item)
                        } else {
                            viewModel.selectedRemarks.add(item)
                        }
                        setIsSaveEnabled()
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_REQUEST_KEY = "arg_rk"

        /**
         * The key is stored in the arguments, so it survives when the fragment is recreated.
         */
        fun show(fm: FragmentManager, rk: String) {
            RemarksDialogFragment().apply {
                arguments = bundleOf(ARG_REQUEST_KEY to rk)
            }.show(fm, "RemarksDialogFragment")
        }
    }
}
