/*
 * Declares the remote calls for ELD history: fetching all history, fetching history for chosen
 * dates in a suggestion or certification mode, and reassigning a driving record.
 */
package history

import app.eld.HistoryResponse
import com.ut.eld.api.Resource
import com.ut.eld.api.body.SuggestionsToClaimResponse
import java.util.Locale

interface EldRemoteDataSource {

    suspend fun fetchHistory(): Resource<HistoryResponse>

    fun fetchHistoryForDates(
        mode: HistoryMode,
        vararg dates: String
    ): Resource<HistoryResponse>

    fun reassignDriving(
        driverId: String,
        recordTime: String,
        uniqueId: String,
        timeStamp: String,
        comment: String
    ): Resource<SuggestionsToClaimResponse>

    enum class HistoryMode {
        Suggestion,
        Certification;

        // Lowercases the constant name with a fixed locale, so Certification is sent as
        // "certification" whatever the device language.
        fun getApiValue(): String {
            return name.lowercase(Locale.US)
        }
    }


}
