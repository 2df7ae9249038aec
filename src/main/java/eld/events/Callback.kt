/*
 * A function type that takes no arguments and returns nothing.
 */
package eld.events

fun interface Callback {
    operator fun invoke()
}
