/*
 * Screen where the user enters a current and a new password and submits them for a change. Text
 * watchers added in onResume and removed in onPause check each field as it is typed. They write
 * errors with an alert icon into the input layouts, and those layout errors alone decide whether
 * the input is valid. Save runs inside withNetworkOn, checks both fields again, and only then asks
 * ChangePasswordViewModel to change the password. The view model's LiveData state drives the
 * loading look, an error dialog or a success toast.
 */
package com.ut.eld.view.password.change

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding.ActivityChangePasswordBinding
import com.ut.eld.R
import com.ut.eld.shared.PasswordValidator
import com.ut.eld.shared.SimpleTextWatcher
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.password.usecase.ChangePasswordUiState
import com.ut.eld.withNetworkOn

class ChangePasswordActivity :
    AbsEldActivity<ActivityChangePasswordBinding>(ActivityChangePasswordBinding::inflate) {

    private val viewModel by viewModels<ChangePasswordViewModel>()

    /**
     * Read fresh from the field on each access and trimmed, so leading or trailing spaces are
     * neither validated nor sent.
     */
    private val currentPassword
        get() = binding.tedCurrentPassword.text.toString().trim()

    private val newPassword
        get() = binding.tedNewPassword.text.toString().trim()

    override fun log(msg: String) {
        super.log("[CHANGE_PASSWORD] :: $msg")
    }

    override fun onInit() {
        initBinding()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which adds the watchers on every resume; removing them here keeps
        // each watcher registered at most once.
        binding.tedCurrentPassword.removeTextChangedListener(currentPasswordWatcher)
        binding.tedNewPassword.removeTextChangedListener(newPasswordWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.tedCurrentPassword.addTextChangedListener(currentPasswordWatcher)
        binding.tedNewPassword.addTextChangedListener(newPasswordWatcher)
    }

    private val currentPasswordWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            // The result is ignored; the call is made only to set or clear the field error.
            isCurrentPasswordNotEmpty()
        }
    }

    private val newPasswordWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            isNewPasswordOk()
        }
    }

    // Alert icon placed in front of the field error messages
    private val errorImage by lazy {
        // Built once on first use: a single-space string whose one character is drawn as the
        // drawable, sized to its intrinsic bounds and aligned to the text baseline.
        SpannableString(" ").apply {
            val drawable = ContextCompat.getDrawable(
                this@ChangePasswordActivity,
                R.drawable.ic_alert_change_pass
            )!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    private fun errorWithImage(@StringRes res: Int): CharSequence {
        // The result reads as icon, space, then message, and the same errorImage object is reused
        // in every message.
        return TextUtils.concat(errorImage, " ", getString(res))
    }

    private fun initBinding() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.tvSave.setOnClickListener {
            withNetworkOn {
                // Nothing is sent unless both layouts end with no error after the checks in
                // isValidInput.
                if (isValidInput()) {
                    viewModel.changePassword(currentPassword, newPassword)
                }
            }
        }
    }

    private fun isCurrentPasswordNotEmpty(): Boolean {
        // The error is cleared as soon as the field has text, so the layout error matches this
        // check exactly.
        binding.tilCurrentPassword.error =
            if (currentPassword.isEmpty()) errorWithImage(R.string.empty_current_password) else null
        return currentPassword.isNotEmpty()
    }

    private fun isNewPasswordNotEmpty(): Boolean {
        setNewPasswordError(if (newPassword.isEmpty()) errorWithImage(R.string.empty_new_password) else null)
        return newPassword.isNotEmpty()
    }

    private fun isNewPasswordOk(): Boolean {
        // Emptiness is checked first so an empty field shows the empty-password message rather
        // than the weak-password one.
        if (isNewPasswordNotEmpty()) {
            return isNewPasswordStrong()
        }
        return false
    }

    private fun isNewPasswordStrong(): Boolean {
        setNewPasswordError(
            if (PasswordValidator.isPasswordStrong(newPassword)) null else errorWithImage(
                R.string.password_week
            )
        )
        // Validity is read back from the layout error, which setNewPasswordError has just set to
        // null exactly when PasswordValidator reports the password strong.
        return binding.tilNewPassword.error == null
    }

    private fun setNewPasswordError(error: CharSequence?) {
        // Skips the assignment when the current error already equals the new one.
        if (binding.tilNewPassword.error != error) {
            binding.tilNewPassword.error = error
        }
    }

    private fun isValidInput(): Boolean {
        // Both checks run unconditionally, with no short-circuiting, so one tap on save shows the
        // errors for both fields.
        isCurrentPasswordNotEmpty()
        isNewPasswordOk()
        // For example, an empty current password with a strong new one leaves an error only on
        // tilCurrentPassword, so this returns false.
        return binding.tilNewPassword.error == null && binding.tilCurrentPassword.error == null
    }

    private fun observeViewModel() {
        viewModel.changePasswordObservable.observe(this) {
            // Any state other than Loading re-enables the form, so both Error and Success end the
            // loading look.
            setIsLoading(it is ChangePasswordUiState.Loading)
            if (it is ChangePasswordUiState.Error) {
                showMessageDialog(it.message)
            } else if (it is ChangePasswordUiState.Success) {
                Toast.makeText(this, getString(R.string.password_changed), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setIsLoading(isLoading: Boolean) {
        // While loading, both fields and the save button are disabled, which blocks a second
        // submit until a non-Loading state arrives.
        binding.progressBar.isVisible = isLoading
        binding.form.alpha = isLoading.alpha
        binding.tilCurrentPassword.isEnabled = !isLoading
        binding.tilNewPassword.isEnabled = !isLoading
        binding.tvSave.isEnabled = !isLoading
        binding.tvSave.alpha = isLoading.alpha
    }

    companion object {
        /**
         * A plain launch with no extras, since the screen needs no input from the caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
        }
    }
}
