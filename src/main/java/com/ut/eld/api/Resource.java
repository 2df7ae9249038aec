/*
 * Wraps the outcome of a request as a status (loading, success or error) plus an optional payload,
 * message, server status, request description and the response's Date header. Static factories
 * build each state. fromCall executes a Retrofit Call synchronously and hands the Response to
 * fromResponse. fromResponse turns a missing body into an error carrying the error-body text, and
 * turns a parsed BaseEldResponse into success or error by checking its own status. Readers then
 * test isError, isLoading or isSuccessfull and call getMessage, which falls back from message to
 * the server status to a fixed text.
 */
package com.ut.eld.api;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Response;

import com.ut.eld.api.body.BaseEldResponse;
import com.ut.eld.api.model.Status;
import com.ut.eld.shared.Const;
import com.ut.eld.shared.Logger;
import com.ut.eld.shared.Validator;
import com.ut.eld.view.chat.core.model.ServerStatus;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;

public class Resource<T> {

    private static final String TAG = "Resource";

    @Nullable
    public T data;

    @Nullable
    public ResourceStatus status;

    @Nullable
    public String message;

    /**
     * Set only by the constructors that take a Status; every other constructor leaves it null.
     */
    @Nullable
    public Status serverStatus;

    /**
     * Method and URL of the originating call as built by parseRequestInfo, such as "GET -> "
     * followed by the URL. It stays null when a factory without request info built this Resource.
     */
    @Nullable
    public String requestInfo = null;

    /**
     * Filled from the HTTP Date header only by fromResponse(Response, String); every other factory
     * leaves it as "".
     */
    @NonNull
    public String date = "";

    private Resource(@NonNull ResourceStatus status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    private Resource(@NonNull ResourceStatus status,
                     @Nullable T data,
                     @Nullable String message,
                     String requestInfo) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.requestInfo = requestInfo;
    }

    /**
     * The message is copied from the server status only when one is given, so message stays null
     * when serverStatus is null.
     */
    public Resource(@NonNull ResourceStatus status,
                    @Nullable T data,
                    @Nullable Status serverStatus) {
        this.status = status;
        this.data = data;
        this.serverStatus = serverStatus;
        if (this.serverStatus != null) {
            this.message = this.serverStatus.getMessage();
        }
    }

    private Resource(@NonNull ResourceStatus status,
                     @Nullable T data,
                     @Nullable Status serverStatus,
                     String requestInfo) {
        this.status = status;
        this.data = data;
        this.requestInfo = requestInfo;
        this.serverStatus = serverStatus;
        if (this.serverStatus != null) {
            this.message = this.serverStatus.getMessage();
        }
    }

    @NonNull
    public static <T> Resource<T> error(@NonNull ServerStatus serverStatus) {
        // The ServerStatus is converted to the Status type through toStatusV1 before it is stored.
        return new Resource<>(ResourceStatus.ERROR, null, serverStatus.toStatusV1());
    }

    @NonNull
    public static <T> Resource<T> error(@NonNull ServerStatus serverStatus, String requestInfo) {
        return new Resource<>(ResourceStatus.ERROR, null, serverStatus.toStatusV1(), requestInfo);
    }

    @NonNull
    public static <T> Resource<T> error(@Nullable String message) {
        return new Resource<>(ResourceStatus.ERROR, null, message);
    }

    @NonNull
    public static <T> Resource<T> error(@Nullable String message, @Nullable T data) {
        return new Resource<>(ResourceStatus.ERROR, data, message);
    }

    @NonNull
    public static <T> Resource<T> error(@NonNull Response<T> apiResponse) {
        // HTTP 500 maps to Const.ERR_INTERNAL_SERVER; any other code, such as 404 or even 200,
        // maps to Const.ERR_UNKNOWN. Data stays null.
        return new Resource<>(ResourceStatus.ERROR, null, apiResponse.code() == 500 ?
                Const.ERR_INTERNAL_SERVER :
                Const.ERR_UNKNOWN);
    }

    @NonNull
    public static <T extends BaseEldResponse> Resource<T> error(@Nullable T response) {
        // Keeps the response as data so callers can still inspect it; a null response gets the
        // message "Unknown error".
        return new Resource<>(ResourceStatus.ERROR,
                response,
                response != null ?
                        response.getStatus()
                                .getMessage() :
                        "Unknown error");
    }

    @NonNull
    public static <T> Resource<T> error(@NonNull Exception e) {
        return new Resource<>(ResourceStatus.ERROR, null, Validator.getExceptionMsg(e));
    }

    @NonNull
    public static <T> Resource<T> error(@NonNull Exception e,
                                        String requestInfo) {
        return new Resource<>(ResourceStatus.ERROR,
                null,
                Validator.getExceptionMsg(e),
                requestInfo);
    }

    @NonNull
    public static <T> Resource<T> error(@Nullable String message,
                                        String requestInfo) {
        return new Resource<>(ResourceStatus.ERROR, null, message, requestInfo);
    }

    @NonNull
    public static <T> Resource<T> error(@Nullable Status status) {
        return new Resource<>(ResourceStatus.ERROR, null, status);
    }

    /**
     * Blocks the calling thread on call.execute(). Request info is read before executing, so any
     * thrown exception, such as an IOException on a dropped connection, still yields an error
     * carrying the method and URL.
     */
    public static <T extends BaseEldResponse> Resource<T> fromCall(@NonNull Call<T> call) {
        String info = parseRequestInfo(call);
        try {
            return fromResponse(call.execute(), info);
        } catch (Exception e) {
            Logger.e(TAG, "fromCall", e);
            return error(e, info);
        }
    }

    public static <T extends BaseEldResponse> Resource<T> fromResponse(@NonNull Response<T> response, String requestInfo) {
        Resource<T> rc;
        // Retrofit gives a null body for non-2xx responses, among other cases, which sends them
        // down the error branch.
        T data = response.body();

        Log.d(TAG, "fromResponse: " + data);
        String date = Validator.getValidString(response.headers().get("Date"));
        Log.d(TAG, "fromResponse: DATE " + date);

        if (data == null) {
            try {
                // The raw error-body text becomes the message. With no error body, the message is
                // "General Error : " plus the code, for example "General Error : 503".
                rc = response.errorBody() != null ?
                        error(response.errorBody().string(), requestInfo) :
                        error("General Error : " + response.code(), requestInfo);
            } catch (IOException e) {
                // Reading the error body can fail partway through; the message then carries only
                // the HTTP code.
                rc = error("General Error: " + response.code(), requestInfo);
            }
        } else {
            // A parsed body is still an error if its own status is not OK, so an HTTP 200 response
            // can produce an ERROR Resource.
            if (data.getStatus().isOK()) {
                Log.d(TAG, "fromResponse: isOK");
                rc = success(data, requestInfo);
            } else {
                Log.d(TAG, "fromResponse: is not ok, Get status");
                rc = error(data.getStatus(), requestInfo);
            }
        }
        // Set on every branch, errors included.
        rc.date = date;
        return rc;
    }


    @Deprecated
    public static <T extends BaseEldResponse> Resource<T> fromResponse(@Nullable T data) {
        if (data == null) {
            return error("General Error");
        } else {
            return data.getStatus().isOK() ? success(data) : error(data.getStatus());
        }
    }

    @Deprecated
    public static <T extends BaseEldResponse> Resource<T> fromResponse(@NonNull Response<T> response) {
        // Delegates with empty request info, so requestInfo becomes "" instead of null and inspect
        // prints "REQUEST -> " with nothing after it.
        return fromResponse(response, "");
    }

    @NonNull
    public static <T> Resource<T> loading() {
        return new Resource<>(ResourceStatus.LOADING, null, "");
    }

    @NonNull
    public static <T> Resource<T> loading(@Nullable Exception e) {
        return new Resource<>(ResourceStatus.LOADING, null, Validator.getExceptionMsg(e));
    }

    @NonNull
    public static <T> Resource<T> loading(@Nullable String msg,
                                          String requestInfo) {
        // A LOADING state that still carries a message, which defaults to "General Error" when msg
        // is null.
        return new Resource<>(ResourceStatus.LOADING,
                null,
                msg != null ? msg : "General Error",
                requestInfo);
    }

    @NonNull
    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(ResourceStatus.LOADING, data, "");
    }

    /**
     * Produces, for example, "POST -> " followed by the full URL including its query string, so h
     * and t values appear wherever this text is logged.
     */
    private static String parseRequestInfo(Call call) {
        Request request = call.request();
        String url = request.url().toString();
        String method = request.method();
        return method.toUpperCase(Locale.US) + " -> " + url;
    }

    @NonNull
    public static <T> Resource<T> success() {
        return new Resource<>(ResourceStatus.SUCCESS, null, "");
    }

    @NonNull
    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, "");
    }

    @NonNull
    public static <T> Resource<T> success(@Nullable T data, String requestInfo) {
        return new Resource<>(ResourceStatus.SUCCESS, data, "", requestInfo);
    }

    /**
     * Falls back in order: a non-empty message, then serverStatus.getMessage(), then "Unexpected
     * error". An empty string counts as absent, so a success() Resource with no server status
     * reports "Unexpected error".
     */
    public String getMessage() {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        if (serverStatus != null) {
            return serverStatus.getMessage();
        }

        return "Unexpected error";
    }

    /**
     * Builds a one-line summary from whichever parts are set, such as "REQUEST -> GET -> <url>
     * ERROR message -> boom [NO_DATA]". It ends with the data's toString in brackets, or
     * [NO_DATA].
     */
    public String inspect() {
        StringBuilder sb = new StringBuilder();

        if (requestInfo != null) {
            sb.append("REQUEST -> ")
                    .append(requestInfo)
                    .append(" ");
        }
        if (status != null) {
            sb.append(status)
                    .append(" ");
        }
        if (serverStatus != null) {
            sb.append(serverStatus)
                    .append(" ");
        }

        if (!TextUtils.isEmpty(message)) {
            sb.append("message -> ")
                    .append(message)
                    .append(" ");
        }
        if (data != null) {
            sb.append("[")
                    .append(data.toString())
                    .append("]");
        } else {
            sb.append("[NO_DATA]");
        }

        return sb.toString();
    }

    public boolean isError() {
        return status == ResourceStatus.ERROR;
    }

    public boolean isLoading() {
        return status == ResourceStatus.LOADING;
    }

    public boolean isNotLoading() {
        return status != ResourceStatus.LOADING;
    }

    /**
     * True only for SUCCESS with non-null data; success() and success(null) fail this check but
     * pass isSuccessfull.
     */
    public boolean isSuccesfullAndHasData() {
        return (status == ResourceStatus.SUCCESS && data != null);
    }

    public boolean isSuccessfull() {
        return (status == ResourceStatus.SUCCESS);
    }
}
