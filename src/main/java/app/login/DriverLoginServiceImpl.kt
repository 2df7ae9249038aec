package app.login

import android.content.Context
import app.driver.DriverInfo
import app.driver.DriverInfoLocalSource
import app.driversettings.DriverSettingsSource
import app.driversettings.PasswordHash
import com.ut.eld.FileDownloadWorker
import com.ut.eld.NetworkStateObserver
import com.ut.eld.data.UserData
import com.ut.eld.shared.Pref
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.model.DriverSettings

/**
 * Resolves a login from the session check first, and falls back to locally stored driver records
 * and settings when that check fails.
 */
class DriverLoginServiceImpl(
  private val context: Context,
  private val driverInfoRepository: DriverInfoLocalSource,
  private val driverSettingsRepository: DriverSettingsSource,
  private val networkStateObserver: NetworkStateObserver,
) : DriverLoginService, Loggable {
  override fun checkSession(): LoginResult {
    // The fetch is split into a status and an optional driver. A null from getOrNull, or an OK
    // status with no driver, both end in the fallback error below.
    return driverInfoRepository.fetch().getOrNull()?.let { (fetchResult, driverInfo) ->
      if (fetchResult.isOK()) {
        driverInfo?.let { info ->
          driverSettingsRepository.getDriverSettings(info.id).let { settings ->
            saveDriverInfo(info, settings)
            LoginResult.Success(info, settings)
          }
        }
      } else {
        LoginResult.Error(
          fetchResult.message ?: "Failed to fetch Driver Info"
        ).also {
          logToFile("Fetch failed: ${fetchResult.message ?: "Showing fallback message to user..."}")
        }
      }
    } ?: run {
      logToFile("Fetch failed: null data")
      LoginResult.Error(
        "Failed to fetch Driver Info"
      )
    }
  }

  override fun login(userName: String, password: String): LoginResult {
    // Local credentials are consulted only when the session check fails. A successful check
    // returns without comparing the password.
    return checkSession().let { result ->
      if (result is LoginResult.Error) {
        driverInfoRepository.findByUserName(userName).let { driverInfo ->
          if (driverInfo != null) {
            val driverSettings = driverSettingsRepository.getDriverSettings(driverInfo.id)
            // The entered password is compared with the one in the driver's stored settings.
            if (!PasswordHash.matches(password, driverSettings.password)) {
              LoginResult.Error("Wrong password").also {
                logToFile("Wrong password for userName $userName")
              }
            } else {
              saveDriverInfo(driverInfo, driverSettings)
              LoginResult.Success(driverInfo, driverSettings)
            }
          } else {
            (
              if (networkStateObserver.isNetworkUnavailable()) {
                "Please turn on the Internet in order to log in for the first time"
              } else {
                result.message
              }
              ).let { error ->
              LoginResult.Error(error).also {
                logToFile(error)
              }
            }
          }
        }
      } else if (result is LoginResult.Success) {
        // Stores the entered user name and password under the driver's id, the same id the
        // fallback branch uses to read settings.
        driverSettingsRepository.createDriverSettings(result.info.id, userName, password)
        result
      } else {
        result
      }
    }
  }

  private fun saveDriverInfo(
    driverInfo: DriverInfo,
    driverSettings: DriverSettings,
  ) {
    logToFile(driverInfo.userName.toString())
    val settingsText = driverSettings.toString()
    val storedPassword = driverSettings.password
    // Masks the stored password in the logged text. The empty check matters because replacing an
    // empty string inserts *** around every character, so "ab" becomes "***a***b***".
    logToFile(
      if (storedPassword.isNullOrEmpty()) settingsText
      else settingsText.replace(storedPassword, "***")
    )
    // This must come first, because the worker start reads the rules path from UserData.driver.
    UserData.driver = driverInfo
    FileDownloadWorker.start(context, UserData.driver.rulesDocumentPath)

    Pref.saveDriverInfoToPrefsN(driverInfo, driverSettings)
  }

  override fun logToFile(msg: String) {
    // Tags every message from this class with a fixed prefix.
    super.logToFile("[DRIVER_INFO]: $msg")
  }
}
