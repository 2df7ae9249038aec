/*
 * Drives the signature screen by reading the navigation arguments "arg-dates" and "arg-just-sign"
 * and wiring a SignDateUseCaseImpl from the application's repositories. Those two arguments pick
 * one of three save paths: a template-only sign, one signature applied to many dates through
 * SignManyUseCase, or the selected day's signature through the use case. saveSign gets a base64
 * string, either by encoding the drawn bitmap or by reusing the template when
 * setAgreedToUseTemplateSignature(true) was called first. The use-case flows are exposed as lazily
 * created LiveData for the view.
 */
package com.ut.eld.view.tab.signredesign

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.profile.highlights.HighlightsManager
import app.signature.AndroidSignatureSaver
import app.signature.Base64BitmapDecoder
import app.signature.BitmapDecoder
import app.signature.SignatureSaver
import com.ut.eld.GetLocationUseCase
import com.ut.eld.api.Resource
import com.ut.eld.api.body.BaseEldResponse
import com.ut.eld.api.model.signature.Signature
import com.ut.eld.data.UserData
import com.ut.eld.shared.EldViewModel
import com.ut.eld.view.certification.DateToBeCertified
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class SignViewModel(application: Application, savedStateHandle: SavedStateHandle) : EldViewModel(application) {

    val signDateUseCase: SignDateUseCase

    private val locationUseCase: GetLocationUseCase
    private val createSignatureUseCase: SignatureSaver
    private val produceSignatureBitmapUseCase: BitmapDecoder

    val selectedDateObservable: LiveData<DateTime>
    var signManyDates: Serializable?
    val isJustSign: Boolean
    /**
     * One-shot flag: saveSign reads it and resets it, so the template is reused only for the next
     * save after agreement.
     */
    private var didAgreeToUseTemplateSign = false
    /**
     * Carries results for the template-only and multi-date paths; isLoading reads it whenever
     * dates were passed in.
     */
    val signManyLiveData by lazy { MutableLiveData<Resource<out BaseEldResponse>>() }

    // Signing several dates or only the template observes the template signature instead of the day's one
    val stateObservable by lazy {
        if (signManyDates != null || isJustSign) {
            signDateUseCase.templateStateObservable
        } else {
            signDateUseCase.signatureStateObservable
        }.asLiveData()
    }

    val saveStateObservable by lazy { signDateUseCase.saveSignStateObservable.asLiveData()  }

    val deleteSignStateObservable by lazy { signDateUseCase.deleteSignStateObservable.asLiveData()  }

    init {
        // A non-null value here switches saving to multi-date mode.
        signManyDates = savedStateHandle["arg-dates"]
        // A missing key means the normal single-day flow.
        isJustSign = savedStateHandle["arg-just-sign"] ?: false

        locationUseCase = app.getLocationUseCase
        signDateUseCase = SignDateUseCaseImpl(
            selectedDateUseCase = app.selectedDateUseCase,
            getLocationUseCase = locationUseCase,
            repository = app.signatureRepository,
            highlightsManager = HighlightsManager(
                    app.database,
                app.eldEventsRepository
            ),
            certificationRepository = app.certificationRepository,
            timeNowUseCase = app.timeUseCase,
            scope = viewModelScope,
        )

        createSignatureUseCase = AndroidSignatureSaver(app)
        produceSignatureBitmapUseCase = Base64BitmapDecoder()
        selectedDateObservable = app.selectedDateUseCase.selectedUtcDateObservable.asLiveData()
    }

    private fun save(base64: String) {
        when {
            // Template-only mode is checked first, so it wins even when dates were also passed;
            // success is posted after saveTemplate returns, without checking its outcome.
            isJustSign -> viewModelScope.launch(Dispatchers.IO) {
                signDateUseCase.saveTemplate(base64)
                signManyLiveData.postValue(Resource.success())
            }

            signManyDates != null -> {
                // The Serializable argument is cast to a list of dates to certify.
                signMany(base64, signManyDates as List<DateToBeCertified>)
            }

            else -> signDateUseCase.save(base64)
        }
    }

    /**
     * Uses the last known location from UserData and hands over signManyLiveData so the view
     * observes the result in the same place as template saves.
     */
    private fun signMany(
        base64: String,
        dates: List<DateToBeCertified>,
    ) = SignManyUseCase.signMany(
        app = app,
        location = UserData.lastLocation,
        base64 = base64,
        dates = dates,
        repository = app.signatureRepository,
        liveData = signManyLiveData,
    )

    fun delete() = signDateUseCase.delete()

    fun saveSign(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is cleared before use; if the current state is not a Template or holds no
            // sign, nothing is saved.
            if (didAgreeToUseTemplateSign) {
                didAgreeToUseTemplateSign = false
                (stateObservable.value as? SignDateUseCase.SignState.Template)?.sign?.base64?.let(::save)
            } else {
                // Any result other than Success is dropped here without a message to the view.
                val result = createSignatureUseCase.saveBitmap(bitmap)
                if (result is SignatureSaver.SignatureResult.Success) {
                    save(result.base64)
                }
            }
        }
    }

    /**
     * Decodes the stored base64 with the given tint; the result may be null.
     */
    suspend fun produceBitmap(sign: Signature, tint: Int): Bitmap? {
        return produceSignatureBitmapUseCase.decodeBitmapSuspend(
            base64 = sign.base64,
            tint = tint,
        )
    }

    /**
     * With dates, the state comes from signManyLiveData; in template-only mode this is always
     * false; otherwise it is true only while saveStateObservable holds Loading.
     */
    val isLoading: Boolean
        get() = if (signManyDates != null) {
            signManyLiveData.value?.isLoading == true
        } else {
            !isJustSign && saveStateObservable.value is SignDateUseCase.SaveSignState.Loading
        }

    fun setAgreedToUseTemplateSignature(didAgree: Boolean) {
        this.didAgreeToUseTemplateSign = didAgree
    }

    /**
     * Kept in the ViewModel so the dialog state outlives configuration changes.
     */
    var showingDeleteSignDialog = false
}
