/*
 * Builds a password-reset request with one identity element under a request root. The constructor
 * makes the POST body from the escaped XML first, then the checksum from the salt plus the raw
 * XML. The first call builds and caches xmlString, so both values come from one document.
 */
package com.ut.eld.api.body;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ut.eld.api.EncodingUtil;
import com.ut.eld.api.MD5;
import com.ut.eld.api.XmlUtils;
import com.ut.eld.shared.Logger;

import java.util.Locale;

import okhttp3.RequestBody;

import org.w3c.dom.Element;

public class ResetPasswordBody extends EldBody {
    private static final String SALT = "SALT_PLACEHOLDER";
    @Nullable
    private final String identity;

    public ResetPasswordBody(@Nullable String identity) {
        this.identity = identity;
        this.requestBody = toRequestBody();
        this.checkSum = toCheckSum();
    }

    private String bodyString(final boolean encoded) {
        try {
            // Builds only while xmlString is empty, so after a success the second call reuses the
            // cached XML.
            if (TextUtils.isEmpty(xmlString)) {
                final Element root = XmlUtils.createDocument(REQUEST);
                XmlUtils.addElementValue(root, "identity", identity);
                xmlString = XmlUtils.toString(root);
            }
            return encoded ? getEncodedXmlString() : xmlString;

        } catch (Exception e) {
            Logger.e(TAG, "bodyString :: exception " + e);
        }
        return "";
    }

    @NonNull
    private String toCheckSum() {
        return MD5.INSTANCE.hash(SALT + bodyString(false)).toLowerCase(Locale.getDefault());
    }

    @NonNull
    private RequestBody toRequestBody() {
        return EncodingUtil.createPOSTBody(bodyString(true));
    }


    @Override
    @NonNull
    public String getCheckSum() {
        return checkSum;
    }

    @Override
    @NonNull
    public RequestBody getRequestBody() {
        return requestBody;
    }
}
