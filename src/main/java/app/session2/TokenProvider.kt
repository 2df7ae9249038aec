/*
 * Supplies a token string synchronously. Each implementation decides how failures are represented.
 */
package app.session2

interface TokenProvider {
    fun getToken(): String
}
