/*
 * Both calls return either driver info with its settings or an error message.
 */
package app.login

interface DriverLoginService {
  fun checkSession(): LoginResult
  fun login(userName: String, password: String): LoginResult
}
