/*
 * Implements the remote history calls by building XML-backed request parameters, signing them with
 * a checksum, calling the endpoints on RetrofitModule.eldApi and wrapping each response with
 * Resource.fromCall. The history call needs no body, while the dated and reassign calls each build
 * a params object whose body and checksum come from its XML form.
 */
package history

import app.eld.HistoryResponse
import com.ut.eld.api.EldAPI
import com.ut.eld.api.Resource
import com.ut.eld.api.body.DayHistoryParams
import com.ut.eld.api.body.ReassignDrivingParams
import com.ut.eld.api.body.SuggestionsToClaimResponse
import com.ut.eld.view.Loggable
import com.ut.eld.view.chat.core.network.RetrofitModule

internal class EldRemoteDataSourceImpl(
    private val api: EldAPI
) : EldRemoteDataSource, Loggable {

    override suspend fun fetchHistory(): Resource<HistoryResponse> {

        return RetrofitModule.eldApi.run {
            Resource.fromCall(getEldHistoryV2())
        }
    }

    override fun fetchHistoryForDates(mode: EldRemoteDataSource.HistoryMode, vararg dates: String): Resource<HistoryResponse> {

        // The dates are appended to the params' list before the body and checksum are built, so
        // both cover the same dates; the mode travels as its lowercase API value.
        return DayHistoryParams().run {
            this.dates.addAll(dates)
            Resource.fromCall(RetrofitModule.eldApi.getEldHistoryForDatesV2(toRequestBody(), buildCheckSum(toXmlString()), mode.getApiValue()))
        }
    }
//Reassign a driving record
    override  fun reassignDriving(
        driverId: String,
        recordTime: String,
        uniqueId: String,
        timeStamp: String,
        comment: String
    ): Resource<SuggestionsToClaimResponse> {

        // The constructor takes recordTime, uniqueId, driverId and comment in that order, which
        // differs from this method's parameter order. The timestamp is sent as its own argument
        // and is also folded into the checksum together with the XML.
        return ReassignDrivingParams(recordTime, uniqueId, driverId, comment).run {

            Resource.fromCall(
                RetrofitModule.eldApi.reassignDriving(
                    toRequestBody(),
                    timeStamp,
                    buildCheckSum(timeStamp, toXmlString())
                )
            )
        }
    }

}
