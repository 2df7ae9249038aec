/*
 * Hosts SignFragment and passes this activity's intent extras to loadFragment along with the
 * fragment class. Callers start the activity through one of two result contracts. One contract
 * puts a list of dates under ARG_DATES, and the other sets the ARG_JUST_SIGN flag. Both contracts
 * reduce the finishing result code to the ActivityResult sealed type.
 */
package com.ut.eld.view.certification

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.binding.ActivityCertificationSignatureBinding
import com.ut.eld.loadFragment
import com.ut.eld.view.AbsEldActivity
import com.ut.eld.view.tab.signredesign.SignFragment
import kotlinx.parcelize.Parcelize

class CertificationSignatureActivity : AbsEldActivity<ActivityCertificationSignatureBinding>(ActivityCertificationSignatureBinding::inflate) {

    private var fragment: SignFragment? = null

    /**
     * Back, from the system or the toolbar arrow, finishes the activity. If no result was set
     * earlier, callers receive Canceled.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onInit() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        fragment = SignFragment()
        // intent.extras is null when the activity was started without any extras.
        loadFragment(
            SignFragment::class,
            intent.extras,
            addToBackStack = false
        )

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        /**
         * Extra keys written by the two contracts below.
         */
        const val ARG_DATES = "arg-dates"
        const val ARG_JUST_SIGN = "arg-just-sign"
    }

    class CertifyDatesContract : ActivityResultContract<ArrayList<DateToBeCertified>, ActivityResult>() {
        override fun createIntent(context: Context, input: ArrayList<DateToBeCertified>): Intent {
            return Intent(context, CertificationSignatureActivity::class.java)
                .apply {
                    // The whole list travels under a single key.
                    putExtra(ARG_DATES, input)
                }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            return when {
                // Only RESULT_OK counts as success. Any other code maps to Canceled, and the
                // returned intent is not read.
                resultCode == RESULT_OK -> ActivityResult.Ok
                else -> ActivityResult.Canceled
            }
        }
    }

    class CreateSignContract : ActivityResultContract<Boolean, ActivityResult>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(context, CertificationSignatureActivity::class.java)
                .apply {
                    // The flag is written as true whatever value the caller passes as input.
                    putExtra(ARG_JUST_SIGN, true)
                }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
            return when {
                resultCode == RESULT_OK -> ActivityResult.Ok
                else -> ActivityResult.Canceled
            }
        }
    }

    /**
     * Parcelable, so a result value can be placed in a Bundle or Intent. Both cases are objects
     * and carry no payload.
     */
    @Parcelize
    sealed class ActivityResult : Parcelable {
        @Parcelize
        object Canceled : ActivityResult()

        @Parcelize
        object Ok : ActivityResult()
    }
}
