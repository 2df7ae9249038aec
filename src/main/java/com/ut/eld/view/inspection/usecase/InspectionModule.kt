/*
 * Factory functions for the inspection use cases, each bound to the IO dispatcher. Every call
 * returns a new instance with its own state flow, so a caller must keep the one it observes.
 */
package com.ut.eld.view.inspection.usecase

import com.ut.eld.App
import com.ut.eld.view.inspection.usecase.file.SendOutputFileToDotUseCase
import com.ut.eld.view.inspection.usecase.file.SendOutputFileToDotUseCaseImpl
import com.ut.eld.view.inspection.usecase.logs.SendLogsUseCase
import com.ut.eld.view.inspection.usecase.logs.SendLogsUseCaseImpl
import kotlinx.coroutines.Dispatchers

object InspectionModule {

    fun providesSendLogsUseCase(app: App): SendLogsUseCase {
        return SendLogsUseCaseImpl(app, Dispatchers.IO)
    }

    fun providesSendOutputFileToDotUseCase(app: App): SendOutputFileToDotUseCase {
        return SendOutputFileToDotUseCaseImpl(app, Dispatchers.IO)
    }
}
