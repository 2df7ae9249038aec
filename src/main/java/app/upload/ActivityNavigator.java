package app.upload;

import android.content.Context;
import android.content.Intent;

import com.ut.eld.gpstab.service.UploadingService;

/**
 * <p>
 * Utility class which fires an Intent to start the upload Service.
 * This class is also the public facing helper class for the UploadingService.
 */
public class ActivityNavigator {

    /**
     * Calls startService on every invocation and passes arg_mode 2 to UploadingService.
     */
    public static void startUploading(Context context) {
        Intent intent = new Intent(context, UploadingService.class);
        intent.putExtra("arg_mode", 2);
        context.startService(intent);
    }

    public static boolean isRunning() {
        return UploadingService.isRunning();
    }

    public static boolean isUploadPending() {
        return UploadingService.hasFilesToUpload();
    }
}
