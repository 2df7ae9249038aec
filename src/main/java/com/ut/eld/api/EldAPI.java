/*
 * Declares the Retrofit endpoints of the ELD server. Each method returns an unexecuted Call, whose
 * body the converter of the building Retrofit turns into the named response type. GET methods
 * fetch lists, history, reports and server time. POST methods send RequestBody payloads, and every
 * POST except logOff also carries an "h" query value; many also carry a "t" time value. A caller
 * builds the body, fills in the query strings, and then executes or enqueues the Call.
 */
package com.ut.eld.api;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import app.eld.HistoryResponse;
import app.model2.LocationTrackingResponse;

import com.ut.eld.api.body.BaseEldResponse;
import com.ut.eld.api.body.CertificationInfoResponse;
import com.ut.eld.api.body.ClaimDrivingEventResponse;
import com.ut.eld.api.body.BribeToToClaimResponse2;
import com.ut.eld.api.body.DutyStatusResponse;
import com.ut.eld.api.body.EventLogResponse;
import com.ut.eld.api.body.LogReportResponse;
import com.ut.eld.api.body.LoginResponse;
import com.ut.eld.api.body.SuggestionPdfResponse;
import com.ut.eld.api.body.SuggestionsToClaimResponse;
import com.ut.eld.api.body.VehiclesListResponse2;
import com.ut.eld.api.intercept.ProgressEmittingRequestBody;
import com.ut.eld.api.model.CoDriversResponse;
import com.ut.eld.api.model.DriverInfoResponse;
import com.ut.eld.api.model.EldResponse;
import com.ut.eld.api.model.FMCSAResponse;
import com.ut.eld.api.model.FmcsaWebServiceResponse;
import com.ut.eld.api.model.MutualCoDriversResponse;
import com.ut.eld.api.model.NetworkMalfunctionsResponse;
import com.ut.eld.api.model.ResultResponse2;
import com.ut.eld.api.model.ServerTime;
import com.ut.eld.api.model.SingleResultResponse;
import com.ut.eld.api.model.TimeResponse;
import com.ut.eld.api.model.TimeResponseV2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface EldAPI {

    /**
     * Query key "h". Almost every use sets encoded = true, so Retrofit inserts the caller's string
     * into the URL unchanged, and the caller must have percent-encoded anything unsafe beforehand.
     */
    String CHECKSUM_H = "h";
    /**
     * Placeholder name for {date} in the form/edit paths; it must match the text inside the braces
     * there.
     */
    String DATE = "date";
    /**
     * Must match {suggestionId} in the path of getSuggestionPDF. Renaming one without the other
     * makes Retrofit reject that method when it is first called.
     */
    String SUGGESTIONS_ID = "suggestionId";
    /**
     * Query key "t" for time values, passed pre-encoded in the same way as "h".
     */
    String TIME_T = "t";

    //************* GETTER REQUESTS ************* //

    @GET
    Call<ServerTime> getServerTime(@Url @NonNull String date);

    @GET
    Call<TimeResponse> getTime(@Url String date);

    @GET
    Call<TimeResponseV2> getTimeV2(@Url String date);

    /**
     * Returning ResponseBody skips conversion, so the caller receives the raw bytes and must read
     * and close the body.
     */
    @GET
    Call<ResponseBody> get(@Url @NonNull String date);

    @GET("driver/info")
    Call<DriverInfoResponse> getDriverInfo();

    @GET("history/v2/get")
    Call<HistoryResponse> getEldHistoryV2();

    @GET("report/8day")
    Call<LogReportResponse> get8DayReport();

    @GET("driving/unidentified")
    Call<BribeToToClaimResponse2> getBribeToToClaim();

    /**
     * The fixed query v=2 is part of the relative path, so no argument is needed for it.
     */
    @GET("vehicle/list?v=2")
    Call<VehiclesListResponse2> getVehiclesList2();

    @GET("info/status")
    Call<FmcsaWebServiceResponse> getFMCSAInfoStatus();

    @GET("driver/list")
    Call<CoDriversResponse> getCoDrivers();

    @GET("codriver/mutual/{date}")
    Call<MutualCoDriversResponse> getMutualCoDrivers(@Path("date") String date);

    @GET("suggestions/list")
    Call<SuggestionsToClaimResponse> getSuggestions();

    @GET
    Call<EldResponse> getDbConnectionInfo(@Url String date);

    /**
     * One of only two GET methods that also take the h query.
     */
    @GET("activation/request")
    Call<BaseEldResponse> activationRequest(@Query(value = CHECKSUM_H, encoded = true) String h);

    @GET("history/v2/malfunctions")
    Call<NetworkMalfunctionsResponse> malfunctions();

    @GET("suggestions/get/{suggestionId}")
    Call<SuggestionPdfResponse> getSuggestionPDF(@Path(value = SUGGESTIONS_ID, encoded = true) String suggestionId, @Query(value = CHECKSUM_H, encoded = true) String h);

    //************* POST REQUESTS ************* //

    @POST("session/v2/logon")
    Call<LoginResponse> logIn(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) String h);

    /**
     * The only POST here with no body and no h. Login, offset and event time go as the l, o and e
     * queries, which Retrofit URL-encodes.
     */
    @POST("session/v2/logoff")
    Call<BaseEldResponse> logOff(@Query("l") String login, @Query("o") String offset, @Query("e") String eventTime);

    @POST("device/id/")
    Call<BaseEldResponse> sendPushToken(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) String h);

    /**
     * The forced form-urlencoded content type matches the media type that
     * EncodingUtil.createPOSTBody gives its bodies.
     */
    @POST("events/log")
    @Headers("content-type:application/x-www-form-urlencoded")
    Call<EventLogResponse> logEldEvents(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("form/edit/{date}")
    Call<BaseEldResponse> updateProfileForm(@Body RequestBody body, @Path(value = DATE, encoded = true) String date, @Query(value = CHECKSUM_H, encoded = true) String h);

    /**
     * The literal query u=branera/ is fixed into the relative URL, and Retrofit appends h after it
     * with &, giving form/edit/<date>?u=branera/&h=<h>.
     */
    @POST("form/edit/{date}?u=branera/")
    Call<BaseEldResponse> updateProfileFormBranera(@Body RequestBody body, @Path(value = DATE, encoded = true) String date, @Query(value = CHECKSUM_H, encoded = true) String h);


    @POST("status/update")
    Call<BaseEldResponse> editStatusById(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    @POST("dvir/report")
    Call<ResultResponse2> postDvirs(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);

    /**
     * The id path value is not marked encoded, so Retrofit percent-encodes it.
     */
    @POST("logs/post/{id}")
    Call<EldResponse> postLogs(@Body RequestBody body, @Path("id") @NonNull String id, @Query(value = TIME_T, encoded = true) @NonNull String time, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    /**
     * Takes a ProgressEmittingRequestBody instead of a plain RequestBody, plus an extra ft query
     * value.
     */
    @POST("paperworks/put")
    Call<BaseEldResponse> uploadPaperwork(@Body ProgressEmittingRequestBody requestBody, @Query(value = TIME_T, encoded = true) String time, @Query(value = "ft", encoded = true) String ft, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("telematics/post")
    Call<BaseEldResponse> postTelematics(@Body RequestBody body, @Query(value = TIME_T, encoded = true) @NonNull String time, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    @POST("vehicle/branera")
    Call<BaseEldResponse> postOdometer(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);
    @POST("vehicle/mac")
    Call<BaseEldResponse> saveMac(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);
    @POST("vehicle/vin")
    Call<BaseEldResponse> saveVin(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    /**
     * These are sent as ordinary headers named READ_TIMEOUT and CONNECT_TIMEOUT, each with the
     * value 60, on this request only.
     */
    @Headers({"READ_TIMEOUT:60", "CONNECT_TIMEOUT:60"})
    @POST("report/fmcsa")
    Call<FMCSAResponse> sendFMCSAReport(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    @POST("report/send8day")
    Call<BaseEldResponse> sendReport(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    @POST("report/sign")
    Call<SingleResultResponse> signReport(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);
    @POST("report/signmany")
    Call<BaseEldResponse> signMany(@Body RequestBody body, @Query(value = TIME_T, encoded = true) @NonNull String time, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    @POST("report/revokeSign")
    Call<BaseEldResponse> deleteSignature(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    /**
     * Unlike the other h parameters, this one is not marked encoded, so Retrofit percent-encodes
     * it; a value already holding %2B is sent as %252B.
     */
    @POST("report/getsigns")
    Call<CertificationInfoResponse> getSignsInfo(@Body RequestBody body, @Query(CHECKSUM_H) @NonNull String h);

    @POST("checkin/checkin")
    Call<BaseEldResponse> syncCheckStates(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("password/change/")
    Call<BaseEldResponse> changePassword(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("dvir/delete")
    Call<BaseEldResponse> deleteDvir(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h);

    @POST("password/reset")
    Call<BaseEldResponse> resetPassword(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("driving/v2/reassign")
    Call<SuggestionsToClaimResponse> reassignDriving(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("suggestions/v2/process")
    Call<SuggestionsToClaimResponse> processSuggestion(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) String h);

    @POST("driving/v2/claim")
    Call<ClaimDrivingEventResponse> claimDrivingEvent(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);

    /**
     * Takes h before time, the reverse of most methods. Both are Strings, so swapping them at a
     * call site still compiles but sends each value under the other key.
     */
    @POST("status/rewrite")
    Call<DutyStatusResponse> rewriteStatusesV2(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h, @Query(value = TIME_T, encoded = true) @NonNull String time);

    /**
     * Also takes h before the m query; m is URL-encoded by Retrofit.
     */
    @POST("history/v2/dates")
    Call<HistoryResponse> getEldHistoryForDatesV2(@Body RequestBody body, @Query(value = CHECKSUM_H, encoded = true) @NonNull String h, @Query("m") String query);

    @POST("unitlocation/batch")
    Call<LocationTrackingResponse> syncLocations(@Body RequestBody body, @Query(value = TIME_T, encoded = true) String time, @Query(value = CHECKSUM_H, encoded = true) String h);
}
