/*
 * Parses the DATE value of a request or response frame into a Date and keeps the received text.
 * Both public constructors read that key and pass it to one private parser. Each parse or format
 * uses a new UTC, Locale.US formatter, so the result does not depend on the device's zone or
 * language.
 */
package com.pt.sdk;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Event time from the DATE ("D") value, UTC "yyMMddHHmmss". toDateString gives the wire form back,
 * toString the ISO-8601 form.
 */
public class DateTimeParam {
    static final String WIRE = "yyMMddHHmmss";
    @NonNull
    public final Date date;
    private final String mWire;

    public DateTimeParam(@NonNull final BaseRequest baseRequest) {
        this(baseRequest.getValue(BaseRequest.Key.DATE));
    }

    public DateTimeParam(@NonNull final BaseResponse baseResponse) {
        this(baseResponse.getValue(BaseResponse.Key.DATE));
    }

    private DateTimeParam(@NonNull final String s) {
        try {
            date = format(WIRE).parse(s);
        } catch (ParseException e) {
            // A malformed value becomes an unchecked IllegalArgumentException, so callers need not
            // handle ParseException.
            throw new IllegalArgumentException("Invalid date: " + s);
        }
        // Kept so that toDateString returns exactly the received text, not a re-formatted copy.
        mWire = s;
    }

    /**
     * A new instance per call, because SimpleDateFormat is not thread-safe and so none is shared.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public String toDateString() {
        return mWire;
    }

    @Override
    public String toString() {
        return format("yyyy-MM-dd'T'HH:mm:ss'Z'").format(date);
    }
}
