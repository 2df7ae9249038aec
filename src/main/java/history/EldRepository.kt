/*
 * Declares the history repository: loading all history, fetching chosen days tagged with a sync
 * action, submitting a driving suggestion for an event, and start/stop lifecycle hooks. History
 * results come back as Result2, either the parsed response or an error message.
 */
package history

import app.eld.HistoryResponse
import app.eld.event.EldEvent
import com.ut.eld.api.Resource
import com.ut.eld.api.body.SuggestionsToClaimResponse

interface EldRepository {

    suspend fun loadHistory(): Result2

    fun fetchDays(
        purpose: SyncAction,
        vararg dates: String
    ): Result2

    suspend fun submitSuggestion(
        event: EldEvent,
        driverId: String,
        comment: String
    ): Resource<SuggestionsToClaimResponse>

    suspend fun start()

    suspend fun stop()


     /**
      * Both variants compare and hash by their single field, as a data class would, but are
      * written by hand.
      */
     sealed class Result2 {

        class Success(val data: HistoryResponse) : Result2() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Success) return false

                if (data != other.data) return false

                return true
            }

            override fun hashCode(): Int {
                return data.hashCode()
            }

            /**
             * Prints counts only, not the payload; certifications is nullable, so its count may
             * print as "null".
             */
            override fun toString(): String =
                "Success, days -> ${data.days.size}, certifications -> ${data.certifications?.size}"
        }

        class Error(val message: String) : Result2() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Error) return false

                if (message != other.message) return false

                return true
            }

            override fun hashCode(): Int {
                return message.hashCode()
            }

            override fun toString(): String {
                return "Error(message=$message)"
            }


        }

    }

    /**
     * Each state is a singleton object, so states can be matched with `is` or compared by
     * identity.
     */
    sealed class SyncAction {
        object Idle : SyncAction()
        object Loading : SyncAction()
        object Done : SyncAction()
        object Cancelled : SyncAction()
    }

}
