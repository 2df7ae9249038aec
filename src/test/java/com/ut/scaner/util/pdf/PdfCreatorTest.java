/*
 * Checks that PdfCreator gathers pages into one PDF. The first createPdfFromImageBytes call picks
 * the folder and the file, later calls add pages to that same document, and closeDocument leaves a
 * complete file whose page tree counts both pages. page makes small 60 by 80 single-colour PNGs as
 * input.
 */
package com.ut.scaner.util.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The scanner job's last step: the scanned pages become one PDF in the documents folder. */
@RunWith(RobolectricTestRunner.class)
public class PdfCreatorTest {

    private static byte[] page(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void pagesGoToOnePdfUntilClosed() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs");
        PdfCreator creator = new PdfCreator();

        creator.createPdfFromImageBytes(page(Color.WHITE), dir.getPath());
        String first = creator.getCreatedPdfPath();
        // The folder passed after the first page is ignored while a document is open, so the
        // created path stays the first one.
        creator.createPdfFromImageBytes(page(Color.GRAY), "/ignored/after/the/first/page");
        assertEquals(first, creator.getCreatedPdfPath());
        creator.closeDocument();

        byte[] pdf = Files.readAllBytes(new File(first).toPath());
        String text = new String(pdf, "ISO-8859-1");
        assertTrue(text.startsWith("%PDF"));
        // /Count 2 in the page tree shows that both images became pages of the one file.
        assertTrue(text.contains("/Count 2"));
    }
}
