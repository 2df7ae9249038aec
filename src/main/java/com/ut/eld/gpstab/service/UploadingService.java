/*
 * An IntentService that uploads paperwork files from FilesManager's documents directory through
 * PaperworkUploader, showing progress in a notification. onStartCommand builds the notification
 * builder and marks the service running before the base class queues the intent for onHandleIntent
 * on its worker thread. MODE_REGULAR first uploads one named file; both modes then sync the whole
 * directory, stopping at the first file that fails. A successful upload shows a toast on the main
 * thread, shows a completion notification, deletes the file, and schedules the notification cancel
 * and stopSelf for three seconds later.
 */
package com.ut.eld.gpstab.service;

import app.xml.MessageHelper;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import tracking.DocumentType;

import com.ut.eld.R;
import com.ut.eld.api.intercept.ProgressListener;
import com.ut.eld.view.chat.core.model.ServerStatus;

import app.log.TtLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import app.state3.ForegroundServiceUtil;

import app.storage.FilesManager;

import eld.paperwork.PaperworkUploader;

public class UploadingService extends IntentService {
    private static final String TAG = "UploadingService";
    /**
     * One id is used for progress and completion, so each notify replaces the previous one and a
     * single cancel removes it.
     */
    private static final int UPLOAD_SERVICE_NOTIFICATION_ID = 234;
    /**
     * Intent extra keys. Mode values other than MODE_REGULAR and MODE_FORCE_SYNC make
     * onHandleIntent return without syncing.
     */
    private static final String ARG_MODE = "arg_mode";
    private static final String ARG_FILE_NAME = "arg_file_name";
    private static final int MODE_REGULAR = 1;
    private static final int MODE_FORCE_SYNC = 2;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;


    /**
     * True from onStartCommand until onDestroy; read through isRunning.
     */
    private static volatile boolean running;

    public UploadingService() {
        super(UploadingService.class.getSimpleName());
    }


    /**
     * Only Paperwork maps to a directory; any other type is logged and yields null.
     */
    @Nullable
    private File getDirectoryForType(DocumentType type) {
        switch (type) {
            case Paperwork: {
                return FilesManager.INSTANCE.getDocumentsDir();
            }
            default: {
                TtLog.error(String.format("getDirectoryByDocumentType :: no directory for type '%s'", type));
                return null;
            }
        }
    }

    /**
     * Counts every entry listFiles returns, subdirectories included; gives 0 for a null directory
     * or when listing fails and listFiles returns null.
     */
    private static int countFiles(File dir) {
        int nFiles = 0;
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null) nFiles = files.length;
        }
        return nFiles;
    }

    public static boolean hasFilesToUpload() {
        int nFiles = countFiles(FilesManager.INSTANCE.getDocumentsDir());
        return nFiles > 0;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Must run before any progress or completion notification, since those use notificationManager
     * and notificationBuilder; onStartCommand calls it first.
     */
    public void initNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int id = R.string.upload_service_title;
        NotificationCompat.Builder b = ForegroundServiceUtil.createNotificationBuilder(this, id, UPLOAD_SERVICE_NOTIFICATION_ID);
        notificationBuilder = b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        TtLog.debug("onDestroy :: destroyed");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TtLog.debug("onStartCommand :: starting UploadingService");
        initNotification();
        running = true;
        return super.onStartCommand(intent, flags, startId);
    }


    private void cancelNotificationAndStop() {
        notificationManager.cancel(UPLOAD_SERVICE_NOTIFICATION_ID);
        this.stopSelf();
    }

    private void showToast(@StringRes int toastText) {
        Toast.makeText(this, getResources().getString(toastText), Toast.LENGTH_LONG).show();
    }

    /**
     * The float percentage is truncated, e.g. 42.9 becomes 42.
     */
    private void onUploadProgress(float currentPercents) {
        updateProgress((int) currentPercents);
        TtLog.debug("progress :: currentPercents " + currentPercents);
    }

    /**
     * new Handler() binds to the calling thread's looper, which for onHandleIntent is the worker
     * thread, and cancels the notification and stops the service after 3000 ms.
     */
    private void notifyCompletion(@StringRes int resId) {
        String message = getResources().getString(resId);
        notificationBuilder.setContentText(message);
        notificationManager.notify(UPLOAD_SERVICE_NOTIFICATION_ID, notificationBuilder.build());
        new Handler().postDelayed(this::cancelNotificationAndStop, 3000L);
    }

    /**
     * Determinate progress on a scale of 100, sharing the upload notification id.
     */
    private void updateProgress(int percents) {
        setNotificationText(R.string.upload_service_message);
        notificationBuilder.setProgress(100, percents, false);
        notificationManager.notify(UPLOAD_SERVICE_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Posts to the main looper so a toast can be shown from the worker thread.
     */
    private void showToastOnMain(@StringRes int toastStringRes) {
        new Handler(Looper.getMainLooper()).post(() -> showToast(toastStringRes));
    }

    private void setNotificationText(@StringRes int textId) {
        String text = getResources().getString(textId);
        notificationBuilder.setContentText(text);
    }

    private void startSync() {
        TtLog.debug("syncFiles :: start");
        syncDocuments(DocumentType.Paperwork);
    }

    /**
     * Returns true when there is no directory or it is empty; otherwise returns uploadDirectory's
     * result, which startSync ignores.
     */
    private boolean syncDocuments(DocumentType type) {
        File dir = getDirectoryForType(type);
        if (dir != null) {
            String path = dir.getAbsolutePath();
            int nFiles = countFiles(dir);
            if (nFiles > 0) {
                TtLog.debug(String.format(Locale.US,
                        "syncFiles :: '%s' contains %d files to sync",
                        path, nFiles));
                return uploadDirectory(dir, type);
            } else {
                TtLog.debug(String.format("syncFiles :: '%s' no files to sync", path));
            }
        }

        return true;
    }


    /**
     * Returns true only when the server answers Ok and the file is then deleted. WrongParameters
     * is only logged. Other statuses store a last error through MessageHelper. Any exception,
     * including a missing file, an unknown type or a failed delete, is logged and gives false.
     */
    private boolean uploadFile(File file, DocumentType type) {
        TtLog.debug(String.format("uploadFiles :: try to upload file %s", file.getAbsolutePath()));
        boolean success = false;
        try {
            if (!file.exists()) {
                throw new FileNotFoundException(String.format("file is not found: %s", file.getAbsolutePath()));
            }

            ProgressListener progressListener = this::onUploadProgress;
            ServerStatus.Code serverStatus;
            switch (type) {
                case Paperwork: {
                    serverStatus = new PaperworkUploader().upload(file, progressListener);
                    break;
                }
                default: {
                    throw new IllegalArgumentException("unknown document type");
                }
            }


            if (serverStatus == ServerStatus.Code.Ok) {
                TtLog.info(String.format("uploadFiles :: success: %s", file.getAbsolutePath()));
                showToastOnMain(R.string.scan_upload_success);
                notifyCompletion(R.string.upload_service_completed);

                // Deletion comes after the success toast and notification, so a failed delete
                // still shows success to the user but returns false.
                if (!file.delete()) {
                    throw new RuntimeException("cannot delete file: " + file.getAbsolutePath());
                }

                success = true;
                return success;
            } else if (serverStatus == ServerStatus.Code.WrongParameters) {
                TtLog.warn("uploadFiles :: Wrong parameters error");
            } else {
                TtLog.info(String.format("uploadFiles :: FAILED!!! : %s", file.getAbsolutePath()));

                String errorString = getResources().getString(R.string.upload_service_error);
                TtLog.info("[WRITER_WARNING] Set last error: " + errorString);
                MessageHelper.setLastError(getApplicationContext(), errorString);
            }
        } catch (Exception e) {
            TtLog.error("uploadFiles :: FATAL ERROR: " + e);
        }

        return success;
    }


    /**
     * Uploads in listFiles order and stops at the first failure; e.g. with files a, b, c where b
     * fails, c is not tried and the result is false.
     */
    private boolean uploadDirectory(File dir, DocumentType type) {
        TtLog.debug(String.format("uploadFiles :: start... %s", type.toString()));
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.d(TAG, "uploadFiles: file " + file.getName() + " size " + file.length());
                if (!uploadFile(file, type)) return false;
            }
        }

        return true;
    }


    /**
     * getInt yields 0 when ARG_MODE is absent, which falls into the default case and returns. In
     * MODE_REGULAR a file that uploads is deleted and so not listed again by startSync; a file
     * that fails stays in the directory and is tried again there.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        TtLog.debug("onHandleIntent :: start");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            int mode = bundle.getInt(ARG_MODE);
            switch (mode) {
                case MODE_REGULAR: {
                    TtLog.debug("onHandleIntent :: launching MODE_REGULAR");

                    String fileName = intent.getStringExtra(ARG_FILE_NAME);
                    DocumentType type = DocumentType.Paperwork;
                    File file = new File(getDirectoryForType(type), fileName);
                    uploadFile(file, type);
                    break;
                }
                case MODE_FORCE_SYNC: {
                    TtLog.debug("onHandleIntent :: launching MODE_FORCE_SYNC");
                    break;
                }
                default: {
                    return;
                }
            }
            // Reached after both MODE_REGULAR and MODE_FORCE_SYNC, so either mode ends with a full
            // directory sync.
            startSync();
        } else {
            TtLog.warn("onHandleIntent :: no intent!");
        }
    }

}
