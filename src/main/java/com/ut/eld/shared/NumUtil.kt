/*
 * Subtracts start from end but never goes below zero, e.g. start 5, end 3 gives 0.
 */
package com.ut.eld.shared

fun subtractResult(start: Double, end: Double): Double {
    return (end - start).takeIf { it > 0.0 } ?: 0.0
}

fun subtractResult(start: Int, end: Int): Int {
    return (end - start).takeIf { it > 0 } ?: 0
}
