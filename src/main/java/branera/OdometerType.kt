/*
 * The two kinds of odometer record stored in DbOdometer's type column.
 */
package branera

enum class OdometerType {
	Automatic,
	Manual,
}
