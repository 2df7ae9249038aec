package com.ut.eld.shared

import com.ut.eld.api.model.ELDLocation

/**
 * Utility for validating GPS locations
 */
object LocationValidator {
    /**
     * Check if a location is valid (not 0.0, 0.0 or invalid marker)
     */
    fun isValid(location: ELDLocation?): Boolean {
        if (location == null) return false
        return isValidCoordinates(location.lat, location.lon)
    }
    
    /**
     * Check if coordinates are valid
     */
    fun isValidCoordinates(latitude: Double, longitude: Double): Boolean {
        // Invalid if both are 0.0
        if (latitude == 0.0 && longitude == 0.0) {
            return false
        }
        
        // Invalid if both are invalid marker (-1.0, -1.0)
        if (latitude == -1.0 && longitude == -1.0) {
            return false
        }
        
        // Invalid if coordinates are out of range
        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0) {
            return false
        }
        
        return true
    }
}
