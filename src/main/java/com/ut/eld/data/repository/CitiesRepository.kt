/*
 * Loads the city names from the cities.json asset once on the disk executor, caches them in memory
 * and posts them to the caller's LiveData. Later calls post the cached list straight away.
 */
package com.ut.eld.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import executor.AppExecutors
import com.ut.eld.shared.Logger
import org.json.JSONArray

object CitiesRepository {

    private const val FILE_NAME = "cities.json"
    @Volatile
    private var citiesList: ArrayList<String>? = null

    private fun log(msg: String) {
        Logger.d("CitiesRepository", msg)
    }

    fun getCitiesAsync(context: Context, liveData: MutableLiveData<List<String>>) {
        // Fast path: a cached list is posted without touching the executor.
        if (citiesList != null) {
            liveData.postValue(citiesList)
            return
        }

        AppExecutors.diskIO.execute {
            // Checked again on the disk thread, since several calls can queue before the first
            // finishes parsing.
            if (citiesList != null) {
                liveData.postValue(citiesList)
                return@execute
            }

            log("getCitiesAsync :: start")
            // Filled locally and published only once parsing has finished.
            val list = arrayListOf<String>()
            val ts = System.currentTimeMillis()
            val inputStream = context.assets.open(FILE_NAME)
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()

            val json = buffer.toString(Charsets.UTF_8)
            val arrayObjects = JSONArray(json)
            val childCount = arrayObjects.length()
            for (i in 0 until childCount) {
                // Each array entry must be a string; any other value throws ClassCastException on
                // the executor thread.
                list.add(arrayObjects.get(i) as String)
            }
            citiesList = list
            liveData.postValue(list)
            log("getCitiesAsync :: done in ${System.currentTimeMillis() - ts} ms. Total cities -> ${list.size}")
        }
    }
}
