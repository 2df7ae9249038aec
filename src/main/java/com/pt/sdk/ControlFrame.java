/*
 * Parses and builds text control frames made of a frame type followed by "&"-separated key=value
 * pairs, framed by a "$" start marker and a carriage-return end marker. The StringBuffer
 * constructor strips the two markers, takes the text before the first "&" as the type, and reads
 * the rest as a URI query into the parameter map. toString and toBytes go the other way and emit
 * the type, then the parameters, then add the markers. Parameters sit in a HashMap, so their
 * serialized order follows the map's iteration order, not the order they were put in.
 */
package com.pt.sdk;

import android.net.Uri;

import com.pt.TLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ControlFrame {
    public static final char EOR = '\r';
    public static final String KVS = "&";
    public static final String SOR = "$";
    public static final String SVS = ",";
    final HashMap<String, String> mParams;
    public final String mType;

    /**
     * Copies the type and every parameter into a fresh map, so later puts on either frame's map
     * leave the other frame unchanged.
     */
    protected ControlFrame(final ControlFrame controlFrame) {
        this.mParams = new HashMap<String, String>();
        this.mType = controlFrame.mType;
        this.getKV().putAll(controlFrame.getKV());
    }

    protected ControlFrame(final String mType) {
        this.mParams = new HashMap<String, String>();
        this.mType = mType;
    }

    protected ControlFrame(final StringBuffer sb) {
        this.mParams = new HashMap<String, String>();
        final String string = sb.toString();
        // Drops the first and last characters, which are taken to be the markers; for example
        // "$T&a=1\r" becomes "T&a=1". Input shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        final String substring = string.substring(1, string.length() - 1);
        final int index = substring.indexOf(KVS);
        // Text with no "&" is rejected, so a frame without parameters must still carry a trailing
        // "&"; "T&" parses to type "T" with an empty map.
        if (index == -1) {
            throw new IllegalArgumentException(
                    "No frame type could be located");
        }
        this.mType = substring.substring(0, index);
        // The "?" prefix turns the remainder into a URI query so Uri does the splitting on "&" and
        // "="; "a=1&b=2" yields a→1 and b→2. getQueryParameter returns values URL-decoded, and for
        // a repeated key it returns the first value.
        final Uri parse = Uri.parse("?" + substring.substring(index + 1));
        final Iterator<String> iterator = parse.getQueryParameterNames()
                .iterator();
        while (iterator.hasNext()) {
            final String next = iterator.next();
            this.mParams.put(next, parse.getQueryParameter(next));
        }
    }

    /**
     * Returns the live map, not a copy, so entries a caller puts here show up in toString and
     * toBytes.
     */
    public Map<String, String> getKV() {
        return this.mParams;
    }

    public byte[] toBytes() {
        final byte[] bytes = this.toString().getBytes();
        // Sizes the buffer for the payload plus one byte for each marker.
        final int n = bytes.length + 2;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
                n);
        try {
            byteArrayOutputStream.write(SOR.getBytes()[0]);
            byteArrayOutputStream.write(bytes);
            byteArrayOutputStream.write(EOR);
            return byteArrayOutputStream.toByteArray();
        } catch (final IOException ex) {
            TLog.w("PT", "frame:", ex.fillInStackTrace());
            return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public String toString() {
        // A frame with no parameters serializes as its type alone, with no "&".
        final StringBuilder sb = new StringBuilder();
        sb.append(this.mType);
        for (final Map.Entry<String, String> entry : this.getKV().entrySet()) {
            sb.append("&");
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
        }
        return sb.toString();
    }
}
