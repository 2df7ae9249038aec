/*
 * Lists three kinds of check state, one of which is Undefined.
 */
package app.checkstate

enum class CheckType {
    Undefined,
    CheckIn,
    CheckOut
}
