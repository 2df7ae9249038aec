package com.ut.eld.api.model.signature

/**
 * Plain copy of a signature row, without Room annotations.
 */
data class Signature(
    val dateKey: String,
    val driverId: Long,
    val base64: String,
    val coordinates: String,
    val needSync: Boolean = false,
    val createdAt: Long,
)
