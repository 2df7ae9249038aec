/*
 * Inclusive bounds on the trimmed notes length: 4 through 60 pass.
 */
@file:JvmName("NotesFieldCheckerKt")

package com.ut.eld

internal const val MIN_NOTES_LENGTH = 4

internal const val MAX_NOTES_LENGTH = 60
