/*
 * Single-method interface for item clicks, so Kotlin callers can pass a lambda.
 */
package com.ut.eld.shared

fun interface SimpleItemClickedListener<T> {
    fun onItemClicked(item: T)
}
