/*
 * Enumerates user roles, and parse maps a string onto one of them.
 */
package app.eld

enum class UserRole {
    ELD,
    Driver,
    Admin,
    AssumedFromUnidentifiedDriver,
    Undefined;

    companion object Parser {

        fun parse(value: String?): UserRole {
            return runCatching {
                // A null value becomes an empty string, which makes valueOf throw. Any non-exact
                // name falls back to Undefined.
                valueOf(value ?: "")
            }.getOrDefault(Undefined)
        }
    }
}
