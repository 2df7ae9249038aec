/*
 * Asks the user to confirm removing a vehicle, trailer, shipping document or co-driver from the
 * profile. show packs the item and a request code into the arguments. onViewCreated picks the
 * title and message resources by the item's type and fills the message with the item's value. On
 * Yes, it returns that same item under ARG_ITEM as a fragment result keyed by the request code. No
 * dismisses without a result, and a cancel only logs.
 */
package com.ut.eld.view.tab.profile.view.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.binding.DialogDeleteFromProfileBinding
import com.ut.eld.AbsBindingDialogFragment
import com.ut.eld.R
import com.ut.eld.getParcelableCompat
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.profile.view.ProfileHorizontalListItemType
import kotlinx.parcelize.Parcelize

class DeleteFromProfileDialogFragment :
    AbsBindingDialogFragment<DialogDeleteFromProfileBinding>(
        DialogDeleteFromProfileBinding::inflate
    ), Loggable {

    companion object {
        const val ARG_ITEM = "arg-item"
        private const val ARG_RC = "arg-rc"

        private const val TAG = "DeleteFromProfileDialogFragment"
        /**
         * If a fragment is already found under TAG, the call does nothing, so only one
         * confirmation is shown at a time.
         */
        fun show(fm: FragmentManager, item: DeleteFromProfileItem, rc: String) {
            if (fm.findFragmentByTag(TAG) == null) {
                val fragment = DeleteFromProfileDialogFragment()
                fragment.arguments = bundleOf(
                    ARG_ITEM to item,
                    ARG_RC to rc
                )
                fragment.show(fm, TAG)
            }
        }
    }

    /**
     * Parcelable so it can travel in both the arguments and the result bundle. type chooses the
     * wording, and value fills the message placeholder.
     */
    @Parcelize
    data class DeleteFromProfileItem(
        val type: ProfileHorizontalListItemType,
        val value: String
    ) : Parcelable

    /**
     * A when used as a returned expression must cover every type, so adding a new item type
     * requires a matching title here.
     */
    private fun getTitle(item: DeleteFromProfileItem): Int {
        return when (item.type) {
            ProfileHorizontalListItemType.Vehicle -> {
                R.string.profile_delete_vehicle
            }

            ProfileHorizontalListItemType.Trailer -> {
                R.string.profile_delete_trailer
            }

            ProfileHorizontalListItemType.ShippingDocument -> {
                R.string.profile_delete_shipping_doc
            }

            ProfileHorizontalListItemType.CoDriver -> {
                R.string.profile_delete_codriver
            }
        }
    }

    /**
     * Uses the same type mapping as getTitle, but these resources take the item's value as a
     * format argument.
     */
    private fun getMessage(item: DeleteFromProfileItem): Int {
        return when (item.type) {
            ProfileHorizontalListItemType.Vehicle -> {
                R.string.profile_delete_vehicle_msg_ph
            }

            ProfileHorizontalListItemType.Trailer -> {
                R.string.profile_delete_trailer_msg_ph
            }

            ProfileHorizontalListItemType.ShippingDocument -> {
                R.string.profile_delete_shipping_doc_msg_ph
            }

            ProfileHorizontalListItemType.CoDriver -> {
                R.string.profile_delete_codriver_msg_ph
            }
        }
    }

    /**
     * Runs when the dialog is cancelled rather than answered, for example by back press. It only
     * logs, so callers receive no result.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        log("onCancel")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the item argument is absent, so the dialog must be opened through show.
        val item = requireArguments().getParcelableCompat(ARG_ITEM, DeleteFromProfileItem::class.java)!!
        binding.title.text = getString(getTitle(item))
        // The message is formatted with the item's value and then followed by a question mark.
        binding.message.text = TextUtils.concat(getString(getMessage(item), item.value), "?")

        binding.btnNo.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnYes.setOnClickListener {

            val rc = arguments?.getString(ARG_RC) ?: ""
            // Sends back the item read at view creation, under the same ARG_ITEM key callers use
            // to read it.
            val result = bundleOf(ARG_ITEM to item)

            // Deliver the result to listeners on both the parent and the child fragment manager
            parentFragmentManager.setFragmentResult(rc, result)
            childFragmentManager.setFragmentResult(rc, result)
            dismissAllowingStateLoss()
        }
    }
}
