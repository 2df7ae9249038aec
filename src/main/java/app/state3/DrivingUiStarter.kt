/*
 * Launches the driving UI and broadcasts a request to refresh views.
 */
package app.state3

interface DrivingUiStarter {

    fun startDriving()
    fun sendUpdateViewsBroadcast()
}
