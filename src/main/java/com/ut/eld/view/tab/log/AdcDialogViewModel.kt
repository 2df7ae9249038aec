/*
 * Backs the ADC dialog: on creation it picks a starting UI mode from Pref.isAllowedAdverse and the
 * HOS calculator's state. It exposes that mode and the use case's creation state as LiveData.
 * saveAdc passes commentResult to the use case.
 */
package com.ut.eld.view.tab.log

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
class AdcDialogViewModel(application: Application) : EldViewModel(application), Loggable {
    private val useCase: CreateAdcUseCase = CreateAdcUseCaseImpl(app)

    val createAdcObservable = useCase.createAdcObservable.asLiveData()

    /**
     * saveAdc sends this as the notes. It starts empty, so saving without setting it passes an
     * empty string.
     */
    var commentResult: String = ""
   private val _uiMode = MutableLiveData(AdcDialogFragment.UiMode.Create)
    val uiMode: LiveData<AdcDialogFragment.UiMode> = _uiMode

    init {
        val canCreateAdc = app.hosCalculatorManager.isAbleToCreateAdc
        val adcUnableToHaveMsg = getAdcUnableToHaveMsg()
        createAdcObservable.map {

            when (it) {
                is CreateAdcState.Loading -> {
                    setTheUiMode(AdcDialogFragment.UiMode.Loading)
                }
                is CreateAdcState.Success -> {
                    setTheUiMode(AdcDialogFragment.UiMode.Success)
                }
                else -> {
                }
            }
        }

        // The checks run in order. If none matches, uiMode keeps its initial Create value.
        if (!Pref.isAllowedAdverse()) {
            setTheUiMode(AdcDialogFragment.UiMode.Disabled)
        } else if (canCreateAdc) {
            setTheUiMode(AdcDialogFragment.UiMode.Create)
        } else if (adcUnableToHaveMsg != -1) {
            setTheUiMode(AdcDialogFragment.UiMode.Info)
        }
    }

    fun getAdcUnableToHaveMsg() : Int {
        return app.hosCalculatorManager.adcErrorMessageId
    }

    fun saveAdc() {
        // Runs on the IO dispatcher. The Loading and Success states reach the UI through
        // createAdcObservable.
        viewModelScope.launch(Dispatchers.IO) {
            useCase.createAdc(commentResult)
        }
    }


    /**
     * Uses setValue, so calls must come from the main thread.
     */
    fun setTheUiMode(mode: AdcDialogFragment.UiMode) {
        _uiMode.value = mode
    }
}
