/*
 * Makes ScannerUtil.getMaxTextureSize answer a fixed 2048 under Robolectric, so callers get a
 * texture size without any GPU query.
 */
package com.ut.scaner.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A test stand-in for the GPU query of ScannerUtil (not the real one): under Robolectric the JVM has no
 * EGL, and App.onCreate asks it for the image loader's texture size. Answers the method's own floor, 2048.
 */
@Implements(ScannerUtil.class)
public class ShadowScannerUtil {
    @Implementation
    protected static int getMaxTextureSize() {
        return 2048;
    }
}
