package com.ut.eld

/**
 * Sealed class representing different states of the location flow.
 * These states can be used to observe and react to various location availability and configuration scenarios.
 */
sealed class EldLocationState {

    /**
     * Represents the state where all required location configurations are proper and operational.
     */
    object Ok : EldLocationState()

    /**
     * Indicates that location permissions are either missing or denied.
     */
    object PermissionsResolutionRequired : EldLocationState()

    /**
     * Indicates that the background location permission is missing.
     */
    object BackgroundLocationPermissionResolutionRequired : EldLocationState()

    /**
     * Indicates that location has to be resolved by the user.
     *
     * @param exception An optional `Throwable` containing details about the error.
     */
    data class LocationResolutionRequired(val exception: Throwable?) : EldLocationState()
}
