/*
 * Contract for showing, hiding, dismissing and redrawing a driving dialog.
 */
package app.state3

interface EldUiController {
    fun showEld(eldUI: DrivingDialog?, hash: String)
    fun hideEld()
    fun dismissEld()
    fun setUiStarter(uiStarterEld: DrivingUiStarter)
    fun invalidate()
}
