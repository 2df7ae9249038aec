/*
 * Contract for a use case that checks for power-loss conditions.
 */
package app.eld2

interface PowerComplianceMalfunctionUseCase {
    suspend fun checkPowerLoss()
}
