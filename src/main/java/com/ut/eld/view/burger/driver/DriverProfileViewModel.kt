/*
 * Turns the repository's stream of driver info into a three-row list of company details for the
 * profile screen.
 */
package com.ut.eld.view.burger.driver

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.driver.isInvalid
import com.ut.eld.R
import com.ut.eld.shared.EldViewModel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class DriverProfileViewModel(application: Application) : EldViewModel(application) {

    val detailsObservable: LiveData<List<DriverDetail>> = app.driverInfoRepository
        .observeAll()
        .flatMapLatest { driver ->
            if (driver.isInvalid()) emptyFlow()
            else flow { emit(listOf(
                DriverDetail(R.string.carrier_name, driver.companyName),
                DriverDetail(R.string.main_office_address, driver.companyAddress),
                DriverDetail(R.string.home_terminal_address, driver.homeTerminalAddress)
            )) }
        }
        .asLiveData()
}
