/*
 * Process-wide singleton holding two optional string values and an enabled flag.
 */
package devicestate

object Settings2 {
  private var enabled = false

  var primaryValue: String? = null
  var secondaryValue: String? = null

  fun isEnabled() = enabled
}
