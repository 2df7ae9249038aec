/*
 * Downloads a whole file over FTP into memory from an ftp URL that carries the user and password
 * in its user-info part. getFile presets err to failure, then connects, logs in, retrieves the
 * file in binary mode and returns the bytes. Every failure path records a cause in err and returns
 * null.
 */
package com.pt.ws;

import com.pt.TLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpClient {
    public static final String TAG = "PT";

    public byte[] getFile(String url, PtError err) {
        ByteArrayOutputStream baos = null;
        err.error = PtError.EC_FAIL;
        err.statusCode = -1;

        try {

            URL ftpURL = new URL(url);

            FTPClient ftp = new FTPClient();
            // A URL without an explicit port falls back to the standard FTP port.
            ftp.connect(ftpURL.getHost(), ftpURL.getPort() != -1 ? ftpURL.getPort() : FTP.DEFAULT_PORT);

            String auth = ftpURL.getUserInfo();
            // Splitting user:pw gives the login name at index 0 and the password at index 1.
            String[] tokens = auth.split(":");

            // Only the user name is logged, never the password
            TLog.v(TAG, "UHT: FTP: " + tokens[0]);

            if (ftp.login(tokens[0], tokens[1])) {
                // The buffer starts at 768000 bytes and grows as needed for larger files.
                baos = new ByteArrayOutputStream(768000);
                // Binary mode keeps the file bytes unchanged, whereas the library's default ASCII
                // mode could alter line endings.
                ftp.setFileType(FTP.BINARY_FILE_TYPE);

                if (ftp.retrieveFile(ftpURL.getFile(), baos)) {
                    ftp.disconnect();
                    err.error = PtError.EC_NONE;
                    err.statusCode = 0;
                    return baos.toByteArray();
                } else {
                    ftp.disconnect();
                    TLog.e(TAG, "FTP file retrieval failed");
                    err.cause = "FTP file retrieval failed";
                }
            } else {
                ftp.disconnect();
                TLog.e(TAG, "FTP login failed");
                err.cause = "FTP login failed";
            }
        } catch (MalformedURLException ex) {
            TLog.e(TAG, "MalformedURL Exception", ex.fillInStackTrace());
            err.cause = ex.getLocalizedMessage();
        } catch (SocketException ex) {
            TLog.e(TAG, "Socket Exception", ex.fillInStackTrace());
            err.cause = ex.getLocalizedMessage();
        } catch (IOException ex) {
            TLog.e(TAG, "IO Exception", ex.fillInStackTrace());
            err.cause = ex.getLocalizedMessage();
        } finally {
            // toByteArray has already copied the data, so closing the stream here does not affect
            // the returned array.
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }
}
