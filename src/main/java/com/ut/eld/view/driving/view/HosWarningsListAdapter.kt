/*
 * Binds each HosWarning to a card row. The row's text, colour and icon tint depend on the
 * warning's state: approaching (time left before the limit), fixable, or already over. The adapter
 * passes itemCount and its orientation to each holder, and the holder uses them to hide the
 * connector lines at the ends of the list.
 */
package com.ut.eld.view.driving.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.binding.WarningDrivingBinding
import app.hos.HosLimitType
import com.ut.eld.R
import com.ut.eld.api.model.HosWarning
import com.ut.eld.shared.AbsAdapterKt
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.view.EldViewHolder

class HosWarningsListAdapter(
  private val isHorizontalOrientation: Boolean,
) : AbsAdapterKt<HosWarning, HosWarningsListAdapter.WarningViewHolder>() {

  override fun onBindViewHolder(holder: WarningViewHolder, position: Int) =
    holder.bind(get(position), itemCount, isHorizontalOrientation)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder {
    val binding =
      WarningDrivingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return WarningViewHolder(binding)
  }

  class WarningViewHolder(
    private val binding: WarningDrivingBinding,
  ) : EldViewHolder(binding.root) {

    /**
     * Resolved colour int, set at the start of each bind and used for both the text and the icon
     * tint.
     */
    private var tint: Int = 0

    @SuppressLint("SetTextI18n")
    fun bind(warning: HosWarning, totalItemCount: Int, isHorizontalOrientation: Boolean) {
      tint = getBackgroundColor(warning)

      // Holders are recycled, so the description is cleared and shown again before each bind;
      // otherwise text or visibility left by a previous warning would carry over.
      binding.descriptionText.text = ""
      binding.descriptionText.isVisible = true

      // Branch order matters: a positive timeTillWarning wins even when isFixable is true, so such
      // a warning shows only the countdown message.
      when {
        warning.timeTillWarning > 0 -> {
          binding.descriptionText.isVisible = false
          binding.violationText.text = getApproachingMessage(warning)
        }
        warning.isFixable -> {
          binding.violationText.text = getFixableMessage(warning)
          binding.descriptionText.setText(R.string.can_be_removed_after_ssb)
        }
        else -> {
          binding.violationText.setText(getOverMessage(warning))
          binding.descriptionText.setText(getOverDescription(warning))
        }
      }

      binding.violationText.setTextColor(tint)

      // mutate() makes this view's drawable independent, so tinting it does not recolour other
      // views that share the same drawable resource.
      binding.exclamationIcon.background = binding.exclamationIcon.background?.mutate()
      binding.exclamationIcon.background?.let { DrawableCompat.setTint(it, tint) }

      if (isHorizontalOrientation) {
        // In the horizontal layout the first item has no left connector and the last has no right
        // one. With 3 items, position 0 hides lineLeft and position 2 hides lineRight.
        binding.lineLeft?.visibility = when (absoluteAdapterPosition) {
          0 -> View.GONE
          else -> View.VISIBLE
        }
        binding.lineRight?.visibility =
          if (absoluteAdapterPosition == totalItemCount - 1) View.GONE else View.VISIBLE
      } else {
        // In the vertical layout only the last item hides its connector line.
        binding.line?.visibility =
          if (absoluteAdapterPosition == totalItemCount - 1) View.GONE else View.VISIBLE
      }
    }

    /**
     * Unlike the over-limit helpers, this uses else, so Cycle and any other type fall through to
     * the 70-hour text.
     */
    private fun getApproachingMessage(warning: HosWarning): String {
      val warningStringResId = when (warning.type) {
        HosLimitType.Break -> R.string.warning_8_hours_work_break
        HosLimitType.Drive -> R.string.warning_11_hours_driving_rule
        HosLimitType.Shift -> R.string.warning_14_hour_rule
        else -> R.string.warning_70_hour_rule
      }
      // The remaining time goes into the string as hours and minutes, so the resource must take
      // one format argument.
      return getString(warningStringResId, DateTimeUtil.formatHhMm(warning.timeTillWarning))
    }

    private fun getFixableMessage(warning: HosWarning): String {
      val warningStringResId = when (warning.type) {
        HosLimitType.Break -> R.string.limit_8_hrs_work
        HosLimitType.Drive -> R.string.limit_11_hrs_work
        HosLimitType.Shift -> R.string.limit_14_hrs_work
        else -> R.string.limit_70_hrs_work
      }
      return getString(warningStringResId)
    }

    @StringRes
    private fun getOverMessage(warning: HosWarning): Int =
      when (warning.type) {
        HosLimitType.Break -> R.string.warning_8_hrs_work
        HosLimitType.Drive -> R.string.warning_11_hrs_work
        HosLimitType.Shift -> R.string.warning_14_hrs_work
        HosLimitType.Cycle -> R.string.warning_70_hrs_work
      }

    @StringRes
    private fun getOverDescription(warning: HosWarning): Int =
      when (warning.type) {
        HosLimitType.Break -> R.string.warning_8_hrs_work_desc
        HosLimitType.Drive -> R.string.warning_11_hrs_work_desc
        HosLimitType.Shift -> R.string.warning_14_hrs_work_desc
        HosLimitType.Cycle -> R.string.warning_70_hrs_work_desc
      }

    /**
     * Approaching and fixable warnings share the orange colour; only warnings that are already
     * over the limit are red.
     */
    private fun getBackgroundColor(warning: HosWarning): Int =
      when {
        warning.timeTillWarning > 0L || warning.isFixable -> R.color.orange_peel
        else -> R.color.red
      }.let { getColor(it) }
  }
}
