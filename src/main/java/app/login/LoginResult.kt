/*
 * Outcome of a login attempt: driver info with settings on success, or a message on error.
 */
package app.login

import app.driver.DriverInfo
import com.ut.eld.view.chat.core.model.DriverSettings

sealed class LoginResult {
  data class Success(
    val info: DriverInfo,
    val settings: DriverSettings
  ) : LoginResult()

  data class Error(
    val message: String
  ) : LoginResult()
}
