/*
 * Clamps a nullable Long to a non-negative value: null or -5 becomes 0.
 */
@file:JvmName("NumberUtilsKt")

package com.ut.eld

fun Long?.positiveLong(): Long =
    if (this == null || this < 0L) 0L
    else this
