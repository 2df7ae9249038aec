/*
 * Contract for recording the odometer and engine hours seen after login.
 */
package com.ut.eld.view.tab.profile.branera

interface BraneraAfterLoginUseCase {
  fun updateLoginBranera(
    odometer: Double,
    engineHours: Double
  )
}
