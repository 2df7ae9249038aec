/*
 * Contract for applying a new VIN string to the current vehicle.
 */
package com.ut.eld.data.repository

interface UpdateVinUseCase {
    fun updateVin(vin: String)
}
