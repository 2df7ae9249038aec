/*
 * A card that inflates its own layout and shows a count badge, hiding itself at zero or below. The
 * badge is looked up in onFinishInflate, so counts must be set after inflation.
 */
package com.ut.eld.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.ut.eld.R

class EditRequestsView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {

    private var requestsCountView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_edit_requests, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        requestsCountView = findViewById(R.id.badge_text)
    }

    fun setRequestsCount(count: Int) {
        visibility = if (count <= 0) GONE else VISIBLE
        // 150 shows as 99+, and 42 shows as 42.
        requestsCountView!!.text = if (count >= 100) "99+" else count.toString()
    }
}
