/*
 * Stops change animations when the RecyclerView's item animator is a SimpleItemAnimator.
 */
package com.ut.eld

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

fun RecyclerView.disableChangeAnimation() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}
