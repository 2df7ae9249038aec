/*
 * Asks a firmware update servlet whether a newer app version exists for the tracker and turns the
 * answer into a Firmware list. get posts a JSON body holding the model and the main version text,
 * then checks the reply's Error and Info fields. Only when neither field is set does Gson map the
 * body into CHFirmware, whose toFirmware builds a single FTP download entry. The outcome and its
 * reason reach the caller through the PtError it passes in.
 */
package com.pt.ws;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pt.sdk.Sdk;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CHFirmwareMgt {
    public static final String TAG = "WS";

    /**
     * Gson fills these fields from the reply JSON, matching them by field name.
     */
    class CHFirmware {
        String userName;
        String password;
        String ftpServerURL;
        String ftpServerPort;
        String file;

        List<Firmware> toFirmware() {
            List<Firmware> l = new ArrayList<Firmware>();
            Firmware f = new Firmware();
            f.url = "ftp://" + userName + ":" + password + "@" + ftpServerURL + ":" + ftpServerPort + "/" + file;
            f.model = "atlas";
            f.type = 0L;
            l.add(f);
            return l;
        }
    }

    public static List<Firmware> get(@NonNull TrackerInfo ti, @NonNull PtError err) {
        String apiKey = Sdk.getInstance().getApiKey();
        PtClient client = new PtClient.ParamsBuilder(apiKey).build();
        Uri u;
        try {
            URL url = new URL("https://reports.firmware-host.example:8443/service/UpdateDeviceAppServlet");
            u = Uri.parse(url.toString());
        } catch (MalformedURLException ex) {
            err.error = PtError.EC_FAIL;
            err.statusCode = -1;
            err.cause = ex.getMessage();
            return null;
        }

        JSONObject jo = new JSONObject();
        try {
            // If building the body fails, null is returned without writing err.
            jo.put("deviceModel", "atlas").put("deviceAppVersion", ti.mvi.text).put("accountID", "<account-id>").put("accountPassword", "<account-password>");
        } catch (JSONException ex) {
            return null;
        }

        PtResponse resp = client.post(u, jo.toString());
        // err starts as a failure, so the null returns for Error and Info replies report EC_FAIL.
        err.error = PtError.EC_FAIL;
        if (resp != null) {
            err.statusCode = resp.mStatusCode;
            try {
                if (resp.mStatusCode == 200) {
                    JSONObject j = new JSONObject(resp.mJson);
                    if (!j.isNull("Error")) {
                        err.cause = resp.mJson;
                        // An Error reply that mentions "No update" counts as success with an empty
                        // list, so callers can tell "no update" (empty list) apart from a failure
                        // (null).
                        if (err.cause.contains("No update")) {
                            err.error = PtError.EC_NONE;
                            return new ArrayList<Firmware>();
                        }
                        return null;
                    } else if (!j.isNull("Info")) {
                        err.cause = resp.mJson;
                        return null;
                    } else {
                        err.error = PtError.EC_NONE;
                        Gson g = new Gson();
                        Type t = new TypeToken<CHFirmware>() {
                        }.getType();
                        CHFirmware f = g.fromJson(resp.mJson, t);
                        return f.toFirmware();
                    }
                }
                err.statusCode = resp.mStatusCode;
                err.error = PtError.EC_FAIL;
                err.cause = resp.mJson;
            } catch (JSONException | JsonSyntaxException | com.google.gson.JsonIOException ex) {
                err.cause = ex.getMessage();
            }
        } else {
            err.statusCode = -1;
            err.error = PtError.EC_FAIL;
            err.cause = "POST Failed";
        }
        return null;
    }
}
