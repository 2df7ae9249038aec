/*
 * Groups static helpers for the scanner screens. They list the temp directory's files as the
 * current document pages, query the device's EGL limits, show alerts and toasts, and take an
 * integer's sign.
 */
package com.ut.scaner.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.ut.scaner.camera.ProcessImageTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ScannerUtil {

  /**
   * @return paths of the files in the temp directory, sorted by name in descending order.
   */
  public static List<String> getDocumentsPaths() {
    List<String> dirs = new ArrayList<>();
    File dir = new File(ProcessImageTask.getTempDirPath());
    Log.d("ScannerUtil", "getDocumentsPaths dir path" + ProcessImageTask.getTempDirPath());

    // A missing directory is created on first use; if that fails, the second check skips listing
    // and an empty list is returned.
    if (!dir.isDirectory()) {
      dir.mkdir();
    }
    if (dir.isDirectory()) {
      File[] fileArray = dir.listFiles();
      // sort by name, descending
      Arrays.sort(fileArray, new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
          return rhs.getName().compareTo(lhs.getName());
        }
      });
      if (fileArray.length > 0) {
        for (File singleFile : fileArray) {
          dirs.add(singleFile.getAbsolutePath());
        }
      }
    }
    return dirs;
  }

  /**
   * Gets max texture size on current device, if it is less than 2048 - it returns 2048.
   */
  public static int getMaxTextureSize() {
    EGL10 egl = (EGL10) EGLContext.getEGL();
    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    egl.eglInitialize(display, new int[2]);

    int[] configCount = new int[1];
    // The first call passes no array and only learns the config count; the second call fills an
    // array of that size.
    egl.eglGetConfigs(display, null, 0, configCount);
    EGLConfig[] configs = new EGLConfig[configCount[0]];
    egl.eglGetConfigs(display, configs, configCount[0], configCount);

    int[] textureSize = new int[1];
    int maximumTextureSize = 0;
    // Keep track of the maximum texture size.
    for (int i = 0; i < configCount[0]; i++) {
      // The pbuffer width limit of each config is the value compared. For example, configs
      // reporting 4096 and 8192 give 8192, while a largest value of 1024 still yields 2048.
      egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
      if (maximumTextureSize < textureSize[0])
        maximumTextureSize = textureSize[0];
    }
    // The display is terminated before returning, so each call initializes and releases EGL on its
    // own.
    egl.eglTerminate(display);
    // return biggest texture.
    return Math.max(maximumTextureSize, 2048);
  }

  public static void showAlert(Context context,
                               String title,
                               String message,
                               String cancelBtnText,
                               String okBtnText,
                               DialogInterface.OnClickListener cancelListener,
                               DialogInterface.OnClickListener positiveBtnListener) {
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(okBtnText, positiveBtnListener)
        .setNegativeButton(cancelBtnText, cancelListener)
        .create()
        .show();
  }

  public static void showToast(Context context, String toastText) {
    Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
  }

  public static int sign(int value) {
    if (value == 0) return 0;
    // The arithmetic shift copies the sign bit: -5 >> 31 is -1, so the result is -1, while 7 >> 31
    // is 0, so the result is 1.
    if ((value >> 31) != 0) return -1;
    return 1;
  }
}
