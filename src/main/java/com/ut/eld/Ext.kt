/*
 * Kotlin extension helpers shared across the app for Android version compatibility, bitmap
 * tinting, location freshness checks, view visibility, posting Resource states into LiveData, and
 * date and file handling. Each helper stands alone and keeps no shared state. The Bundle and
 * Intent readers use the typed getters on Android 13 and later and the deprecated untyped ones
 * below that. The LiveData helpers wrap values in Resource and post them, so they can be called
 * off the main thread.
 */
package com.ut.eld

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.ut.eld.api.Resource
import com.ut.eld.api.model.Status
import com.ut.eld.shared.DateTimeUtil
import com.ut.eld.shared.Logger
import com.ut.eld.shared.Validator
import com.ut.eld.view.chat.OnSnapPositionChangeListener
import com.ut.eld.view.chat.SnapOnScrollListener
import com.ut.eld.view.chat.core.model.ServerStatus
import java.io.File
import java.io.InputStream
import java.io.Serializable
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * On older releases a stored value of the wrong type gives null through the safe cast instead of
 * throwing.
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else @Suppress("DEPRECATION") getSerializable(key) as? T
}

/**
 * Same version split as Bundle.serializable, applied to intent extras.
 */
inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

/**
 * An absent key returns null before any getter runs; below Android 13 clazz is ignored and the
 * result type is inferred.
 */
fun <T : Any?> Bundle.getParcelableCompat(key: String, clazz: Class<T>): T? {
    return if (!containsKey(key)) {
        null
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key)
    }
}

fun Bitmap.tint(tint: Int): Bitmap {
    var bitmap = this
    // Tinting runs only when the top-left pixel is not fully opaque; a bitmap that is opaque there
    // is returned unchanged.
    if (Color.alpha(bitmap.getPixel(0, 0)) < 255) {
        try {
            val paint = Paint().apply {
                isAntiAlias = true
                isDither = true //set the dither to true
                style = Paint.Style.STROKE //set to STROKE
                strokeCap = Paint.Cap.ROUND //set the paint cap to round too
                strokeJoin = Paint.Join.ROUND //set the join to round
                color = tint
                colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN) //apply tint
            }
            // The original is drawn into a fresh ARGB_8888 copy, and the SRC_IN filter keeps each
            // pixel's alpha while replacing its colour with the tint; the receiver is never
            // modified.
            bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(this, 0f, 0f, paint)
        } catch (e: Exception) {
            Logger.logToFileNew("Bitmap.tint", "GOT ERROR $e")
            return this
        }
    }
    return bitmap
}

fun Location?.isValid(): Boolean {
    if (this == null) return false
    val diff = System.currentTimeMillis() - this.time
    Logger.d("LocationProvider", "diff $diff")
    // Fresh means strictly in the past and at most 5000 ms old: a diff of 6000 fails, and so does
    // a diff of 0 or a future timestamp.
    val isFreshness = diff > 0 && diff <= TimeUnit.SECONDS.toMillis(5)
    if (!isFreshness)
        return false
    // A missing "satellites" extra yields -1 and null extras yield 4, so both pass; an explicit
    // count of 3 is rejected.
    val isEnoughSatellites = extras?.getInt("satellites", -1) ?: 4
    Logger.d("LocationProvider", "isEnoughSatellites -> $isEnoughSatellites")
    if (isEnoughSatellites < 4 && isEnoughSatellites != -1)
        return false
    return true
}

/**
 * Null, zero and negative values all map to the default: -1.0 shows as "0" through
 * toDisplayValueOrZero, and 12.5 shows as "12.5".
 */
private fun Double?.displayValue(default: String = ""): String =
    if ((this ?: 0.0) <= 0.0) default else toString()

fun Double?.toDisplayValueOrZero() = displayValue("0")

/**
 * A failed delete is only logged and never throws.
 */
fun File.deleteUnit() {
    val result = delete()
    Logger.d("File", "deleteUnit: $name deleted? -> $result")
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setIsVisible(isVisible: Boolean) {
    val visibility = if (isVisible) View.VISIBLE else View.GONE
    // Assigns only on change; false uses GONE, so a hidden view also gives up its layout space.
    if (this.visibility != visibility) this.visibility = visibility
}

/**
 * INVISIBLE and GONE both read as false.
 */
val View.isVisible get() = visibility == View.VISIBLE

/**
 * postValue hands the value to the main thread later, so if several posts happen before delivery,
 * only the last one is seen.
 */
fun <T> MutableLiveData<Resource<T>>.success() {
    postValue(Resource.success(null))
}

fun <T> MutableLiveData<Resource<T>>.success(data: T?) {
    postValue(Resource.success(data))
}

fun <T> MutableLiveData<Resource<T>>.loading() {
    postValue(Resource.loading<T>())
}

fun <T> MutableLiveData<Resource<T>>.loading(e: Exception) {
    postValue(Resource.loading<T>(e))
}

fun <T> MutableLiveData<Resource<T>>.error(status: Status?) {
    postValue(Resource.error<T>(status))
}

fun <T> MutableLiveData<Resource<T>>.error(status: ServerStatus?) {
    // Plain let instead of ?.let, so a null status still posts an error: null or an empty message
    // becomes "Unexpected Error".
    status?.message.let {
        val errorMsg = if (!TextUtils.isEmpty(it)) it else "Unexpected Error"
        postValue(Resource.error(errorMsg))
    }
}

/**
 * The message text comes from Validator.getExceptionMsg rather than from the exception directly.
 */
fun <T> MutableLiveData<Resource<T>>.error(ex: Exception) {
    postValue(Resource.error<T>(Validator.getExceptionMsg(ex)))
}

fun <T> MutableLiveData<Resource<T>>.error(msg: String?) {
    postValue(Resource.error<T>(msg))
}

fun EldLiveData.success() {
    postValue(Resource.success(null))
}

fun EldLiveData.loading() {
    postValue(Resource.loading())
}

/**
 * Writes this stream into a file at [path]; the stream itself is left open.
 */
fun InputStream.toFile(path: String): File {
    val file = File(path)
    // Any existing file at path is overwritten, and use closes the output stream even if copying
    // fails.
    file.outputStream().use { this.copyTo(it) }
    return file
}

val DateTime?.isToday: Boolean
    get() =
        if (this == null) false
        else {
            // UTC values are shifted to the home terminal zone before formatting; values in any
            // other zone are formatted as they are.
            val pickedDate: String =
                if (this.zone.id == DateTimeZone.UTC.id) this.withZone(DateTimeUtil.getHomeTerminalTimeZone()).toString("yyyy-MM-dd") else this.toString(
                    "yyyy-MM-dd"
                )
            // Null dates never reach this string comparison.
            pickedDate == DateTimeUtil.homeTimeNowAsStringKey()
        }

/**
 * Attaches a snap helper to the RecyclerView with a specified scroll listener behavior and a position change listener.
 *
 * @param snapHelper The SnapHelper instance to attach.
 * @param behavior The scroll listener behavior determining when to notify position changes. Default is NOTIFY_ON_SCROLL.
 * @param onSnapPositionChangeListener Listener to handle position changes during scrolling.
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    // Attach the provided snap helper to this RecyclerView instance.
    snapHelper.attachToRecyclerView(this)
    // Create a custom scroll listener and add it to the RecyclerView.
    SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener).also {
        addOnScrollListener(it)
    }
}
