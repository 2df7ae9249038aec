/*
 * Fills a recycled DVIR row from OfflineReportItem.Dvir. It shows the time in the home terminal
 * zone, maps the status to an English label, and copies the text fields. It then decodes the
 * mechanic and driver signatures from Base64 and loads them with Glide. Each signature branch
 * either loads an image or clears it, so a reused view never keeps an earlier row's signature.
 */
package com.ut.eld.view.inspection.pdfinspection.offline.viewholder

import android.text.TextUtils
import android.util.Base64
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.view.inspection.pdfinspection.offline.OfflineReportItem
import com.ut.eld.view.tab.dvir.data.DvirStatus
import java.util.Locale
import app.binding.ItemOfflineReportDvirBinding
import org.joda.time.DateTimeZone

class DvirValueViewHolder(private val binding: ItemOfflineReportDvirBinding): AbsOfflineReportViewHolder(binding.root) {

  /**
   * Read once when the holder is created; every later bind formats times in this zone.
   */
  private val timeZone: DateTimeZone = DateTimeUtil.getHomeTerminalTimeZone()

  /**
   * Statuses outside the four listed fall through to "NA".
   */
  private fun toStringStatus(status: DvirStatus): String {
    return when(status) {
      DvirStatus.None -> "No defects found"
      DvirStatus.Fixed -> "Fixed"
      DvirStatus.NotFixed -> "Not Fixed"
      DvirStatus.WorkOnIt -> "Working On It"
      else -> "NA"
    }
  }

  fun bind(item: OfflineReportItem.Dvir) {
    // Locale.US keeps day and month names in English whatever the device locale; z appends the
    // zone's short name.
    val formatted = item.dvir.getTime().withZone(timeZone).toString(TIME_PATTERN, Locale.US)
    binding.dateTimeText.text = formatted
    binding.driverNameText.text = item.driverName
    binding.carrierText.text = item.carrier
    binding.vehicleText.text = item.dvir.vehicleId
    binding.statusText.text = toStringStatus(item.dvir.getStatus())
    binding.locationText.text = item.dvir.location
    binding.descriptionText.text = item.dvir.getDescription()
    // bind requires mechanicSign and driverSign to be non-null, or the !! throws; the mechanic
    // area shows only for a non-empty signature.
    binding.mechanicSignLayout.isVisible = !TextUtils.isEmpty(item.dvir.mechanicSign!!.sign)

    val mechanicSign = item.dvir.mechanicSign!!.sign
    val driverSign = item.dvir.driverSign!!.sign
    // Signatures are Base64 image bytes; empty ones skip loading and clear any earlier image.
    if (!TextUtils.isEmpty(mechanicSign)) {
      Glide.with(itemView.context)
        .load(Base64.decode(mechanicSign, Base64.DEFAULT))
        .into(binding.mechanicSignImage)
    } else {
      Glide.with(itemView.context).clear(binding.mechanicSignImage)
      binding.mechanicSignImage.setImageDrawable(null)
    }
    if (!TextUtils.isEmpty(driverSign)) {
      Glide.with(itemView.context)
        .load(Base64.decode(driverSign, Base64.DEFAULT))
        .into(binding.signImage)
    } else {
      Glide.with(itemView.context).clear(binding.signImage)
      binding.signImage.setImageDrawable(null)
    }
  }

  companion object {
    const val TIME_PATTERN = "EEEE, MMMM dd, HH:mm a yyyy z"
  }
}
