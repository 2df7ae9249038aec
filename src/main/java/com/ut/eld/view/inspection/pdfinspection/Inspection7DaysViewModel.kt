/*
 * Downloads log reports and renders the stored report PDFs into per-day bitmap arrays.
 * getLogReports starts the use case's download in viewModelScope, and its state flow is exposed as
 * LiveData. getPdfByPagePosition picks a file from the reports directory sorted by name
 * descending, renders it once, keeps the bitmaps under a soft reference keyed by position, and
 * reports the position through bitmapReadyLiveData. onCleared drops both caches and deletes the
 * cache directory's files.
 */
package com.ut.eld.view.inspection.pdfinspection

import android.app.Application
import android.graphics.Bitmap
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.storage.FilesManager
import com.ut.eld.api.Resource
import com.ut.eld.deleteUnit
import com.ut.eld.error
import com.ut.eld.loading
import com.ut.eld.shared.EldViewModel
import com.ut.eld.shared.PdfRenderer
import com.ut.eld.success
import com.ut.eld.view.Loggable
import com.ut.eld.view.inspection.usecase.logs.GetLogReportsUseCase
import com.ut.eld.view.inspection.usecase.logs.GetLogReportsUseCaseImpl
import com.ut.eld.view.inspection.usecase.logs.LogReportsDownloading
import java.io.File
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Inspection7DaysViewModel(application: Application) : EldViewModel(application), Loggable, PdfRenderer {

	/**
	 * A position stays in this set after a successful render; it is removed only on an exception
	 * or when its cached bitmaps are found missing.
	 */
	private val queue = HashSet<Int>() //used to not start render again if already rendering

	//pair page position with SoftReference<Array<Bitmap?>>()
	val cachedPDFs = SparseArray<SoftReference<Array<Bitmap?>?>>()

	val bitmapReadyLiveData = MutableLiveData<Resource<Int>>()

	private val getLogReportsUseCase: GetLogReportsUseCase by lazy {
		GetLogReportsUseCaseImpl(Dispatchers.IO)
	}

	val getLogReportsObservable: LiveData<LogReportsDownloading> = getLogReportsUseCase.stateFlow.asLiveData()

	fun getLogReports() {
		viewModelScope.launch {
			getLogReportsUseCase.downloadReports()
		}
	}

	fun getPdfByPagePosition(dayPosition: Int) {
		try {
			log("getLogReports :: getPdfByPagePosition(posit - $dayPosition)")
			// newest report first
			val list =
				FilesManager.getReportsDir()?.listFiles().orEmpty().asIterable().sortedBy { it.name }.reversed()

			bitmapReadyLiveData.loading()

			// A position past the end of the list throws here, and the catch block below handles
			// it.
			if (list.isEmpty() || list[dayPosition].exists().not()) {
				return
			}

			// A render is needed when the position was never cached, the garbage collector cleared
			// the soft reference, or the array is empty.
			if (cachedPDFs.indexOfKey(dayPosition) < 0 || cachedPDFs.get(dayPosition).get().isNullOrEmpty()) {
				if (cachedPDFs.indexOfKey(dayPosition) >= 0) {
					log("getPdfByPagePosition: re-generate bitmap for $dayPosition")
					// The earlier render had finished, so its mark is dropped to let the render
					// run again.
					queue.remove(dayPosition)
				}

				if (queue.contains(dayPosition).not()) {
					queue.add(dayPosition)

					val report = list[dayPosition]
					log("getPdfByPagePosition: prepare PDF for $dayPosition. File ${report?.absolutePath}")

					if (report == null) {
						bitmapReadyLiveData.error("Failed to render PDF bitmap!")
						return
					}

					val bitmaps = fileToPdfBitmapArray(report)
					cachedPDFs.put(dayPosition, SoftReference<Array<Bitmap?>?>(bitmaps))
					bitmapReadyLiveData.success(dayPosition)
					log("getPdfByPagePosition: prepare pdf. done postValue success")
				} else {
					log("getPdfByPagePosition: queue busy at $dayPosition")
				}
			} else {
				log("getPdfByPagePosition: cachedPDFs contains bitmap: $dayPosition")
				bitmapReadyLiveData.success(dayPosition)
			}
		} catch (e: Exception) {
			// Clearing the mark lets a later call retry this position.
			queue.remove(dayPosition)
			log("getPdfByPagePosition: Failed with exception - $e ")
		}
	}

	override fun onCleared() {
		super.onCleared()
		cachedPDFs.clear()
		queue.clear()

		requireCacheDir()?.listFiles()?.forEach {
			it.deleteUnit()
		}
	}

	/**
	 * These values start at -1 until something assigns them.
	 */
	override var pagesCount = -1
	override var pageWidth = -1
	override var pageHeight = -1
}
