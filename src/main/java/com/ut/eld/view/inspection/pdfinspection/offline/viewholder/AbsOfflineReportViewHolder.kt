/*
 * Shared RecyclerView holder base for offline report rows, adding Loggable.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ut.eld.view.Loggable

abstract class AbsOfflineReportViewHolder(root: View): RecyclerView.ViewHolder(root), Loggable
