/*
 * Shows a dialog with a title, a message and two buttons, carrying the texts and an optional
 * payload in fragment arguments so the framework restores them on recreation. show() packs the
 * arguments, onCreate unpacks them, onCreateDialog inflates the layout and onViewCreated fills it
 * and wires the buttons. Clicks reach the host context through OnMessageDialogListener: the left
 * button reports only the click, and the right one returns the request key and payload.
 */
package com.ut.eld.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.binding.MessageDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.Serializable

/**
 * a dialog which shows message with two buttons, left, right
 * */
class MessageDialog : DialogFragment() {

    companion object {

        private const val ARG_REQUEST_KEY = "arg-request-key"
        private const val ARG_PARCELABLE = "arg-parcelable"
        private const val ARG_SERIALIZABLE = "arg-serializable"

        private const val ARG_TITLE = "arg-title"
        private const val ARG_MESSAGE = "arg-message"
        private const val ARG_LEFT_BUTTON = "arg-left-button"
        private const val ARG_RIGHT_BUTTON = "arg-right-button"


        /**
         * shows the dialog with the given texts and payload
         * */
        fun show(
            fm: FragmentManager,
            requestKey: String,
            parcelable: Parcelable?,
            serializable: Serializable?,
            title: CharSequence,
            message: CharSequence,
            leftButton: String,
            rightButton: String,
        ) {
            val dialog = MessageDialog()

            val args = Bundle()
            // Only one payload is kept: a non-null parcelable wins and the serializable is
            // dropped, and when both are null neither key is set.
            if (parcelable != null) {
                args.putParcelable(ARG_PARCELABLE, parcelable)
            }else if (serializable != null) {
                args.putSerializable(ARG_SERIALIZABLE, serializable)
            }

            args.putString(ARG_REQUEST_KEY, requestKey)

            args.putCharSequence(ARG_TITLE, title)
            args.putCharSequence(ARG_MESSAGE, message)
            args.putCharSequence(ARG_LEFT_BUTTON, leftButton)
            args.putCharSequence(ARG_RIGHT_BUTTON, rightButton)

            dialog.arguments = args

            dialog.show(fm, "MessageDialog")
        }
    }

    /**
     * Set only when the host context implements the listener interface; otherwise the buttons just
     * dismiss the dialog. It is cleared in onDetach so the detached host is not called.
     */
    private var listener: OnMessageDialogListener? = null
    private lateinit var binding: MessageDialogBinding

    private lateinit var message: CharSequence
    private lateinit var title: CharSequence
    private var parcelable: Parcelable? = null
    private var serializable: Serializable? = null
    private lateinit var requestKey: String
    private lateinit var leftButton: String
    private lateinit var rightButton: String

    /**
     * callback function to send result
     * */
    interface OnMessageDialogListener {

        fun onLeftMessageDialogButtonClicked()

        fun onRightMessageDialogButtonClicked(requestKey: String,
                                              serializable: Serializable?, parcelable: Parcelable?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMessageDialogListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads back what show() stored; requireArguments and the non-null assertions on title and
        // message throw if the dialog was created without those arguments.
        val args = requireArguments()
        requestKey = args.getString(ARG_REQUEST_KEY, "")
        @Suppress("DEPRECATION")
        serializable = args.getSerializable(ARG_SERIALIZABLE)
        @Suppress("DEPRECATION")
        serializable = args.getSerializable(ARG_SERIALIZABLE)

        @Suppress("DEPRECATION")
        parcelable = args.getParcelable(ARG_PARCELABLE)
        title = args.getCharSequence(ARG_TITLE)!!
        message = args.getCharSequence(ARG_MESSAGE)!!
        leftButton = args.getString(ARG_LEFT_BUTTON, "")

        rightButton = args.getString(ARG_RIGHT_BUTTON, "")
    }


    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment builds the dialog before onCreateView runs, which is what lets
        // onCreateView return this same binding's root.
        binding = MessageDialogBinding.inflate(layoutInflater)

        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        dialogBuilder.setView(binding.root)
        return dialogBuilder.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init visual components
        binding.message.text = message
        binding.title.text = title

        binding.buttons.run {
            leftButton.text = this@MessageDialog.leftButton
            rightButton.text = this@MessageDialog.rightButton

            leftButton.setOnClickListener {
                // Dismisses before notifying; allowing state loss lets the dismissal go through
                // even after the host has saved its state.
                dismissAllowingStateLoss()

                // send a event to listing
                listener?.onLeftMessageDialogButtonClicked()
            }

            rightButton.setOnClickListener {
                dismissAllowingStateLoss()

                // send a event to listing
                listener?.onRightMessageDialogButtonClicked(requestKey,
                    serializable, parcelable)
            }
        }
    }

}
