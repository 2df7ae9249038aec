/*
 * Two sort directions; the repository turns Asc into a true isAsc flag for DAO queries.
 */
package eventlog

enum class SortOrder(private val value: Int) {
    Asc(1),
    Desc(2)
}
