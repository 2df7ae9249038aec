/*
 * Gives RecyclerView view holders shortcuts that resolve strings, colors and drawables through the
 * item view's context, so subclasses need no separate Context.
 */
package com.ut.eld.shared.view

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * EldViewHolder
 * convenience methods for easier access
 */
open class EldViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Formats the string resource with arg1 as its single format argument.
     */
    fun getString(@StringRes stringRes: Int, arg1: String): String {
        return itemView.context.getString(stringRes, arg1)
    }

    fun getColor(@ColorRes colorRes: Int) =
        ContextCompat.getColor(itemView.context, colorRes)

    fun getDrawable(@DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(itemView.context, drawableRes)

    /**
     * Null or -1 yields an empty string without a resource lookup, so callers can pass an absent
     * id directly.
     */
    fun getString(@StringRes stringRes: Int?) =
        if(stringRes != null && stringRes != -1) {
            itemView.context.getString(stringRes)
        } else {
            ""
        }
}
