/*
 * Callbacks that let a host handle a called URL and report readiness and whether going back is
 * permitted.
 */
package app.session2

interface NavigationListener {

    fun handleCallUrl(callingUrl: String)

    fun isReady(): Boolean

    fun isBackAllowed(): Boolean

}
