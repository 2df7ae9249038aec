/*
 * Builds one PDF, page by page, from encoded image bytes with iText. The first call to either
 * createPdfFromImageBytes creates a file named with a timestamp under the given directory,
 * attaches a PdfWriter to it and keeps the Document in a field. Later calls append images to that
 * same document until closeDocument finishes the file and clears the field. The logo variant
 * registers PageEvent on the writer, which draws the logo near the bottom of each page as iText
 * ends it. Exceptions are caught and logged, not thrown, so a failure is visible only in the log.
 */
package com.ut.scaner.util.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfWriter;
import com.ut.scaner.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class PdfCreator {

    private static final String TAG = "PdfCreator";

    private static final String DOC_NAME = "document";
    private static final String DIR_NAME = "/docs";
    private static final String PDF_SUFIX = ".pdf";

    /**
     * Non-null means a file is open for appending; it is null again after closeDocument.
     */
    private Document mPdfDocument;

    /**
     * Empty until the first document is created, and keeps the last path even after closeDocument.
     */
    private String mCreatedPdfPath = "";

    private File mDir;

    /**
     * One instance per creator; each logo call overwrites its logoBytes.
     */
    private PageEvent mEvent = new PageEvent();

    /**
     * Creates any missing directories. The name uses whole seconds, e.g. 1700000000123 ms gives
     * document_1700000000.pdf.
     */
    private File createPdfFile(String dirPath) {
        mDir = new File(dirPath);
        mDir.mkdirs();

        String fileName = DOC_NAME + "_" + System.currentTimeMillis() / 1000L + PDF_SUFIX;

        return new File(mDir, fileName);
    }

    /**
     * Closing the Document makes iText finish and write out the PDF; clearing the field makes the
     * next create call start a new file. If no document is open, the resulting exception is caught
     * and logged.
     */
    public void closeDocument() {
        try {
            this.mPdfDocument.close();
            this.mPdfDocument = null;
        } catch (Exception ex) {
            Logger.e(TAG, "closeDocument :: " + ex.toString());
        }
    }

    public void createPdfFromImageBytes(byte[] imageBytes, String dirPath) {
        Logger.d(TAG, "createPdfFromImageBytes :: bytes length " + imageBytes.length);

        try {
            // Only the first call after construction or closeDocument creates a file, so dirPath
            // has no effect on later calls.
            if (mPdfDocument == null) {
                Document document = new Document();
                File file = createPdfFile(dirPath);
                PdfWriter.getInstance(document, new FileOutputStream(file));
                mCreatedPdfPath = file.getAbsolutePath();
                this.mPdfDocument = document;
            }

            Image img = Image.getInstance(imageBytes);
            // scaleToFit keeps the aspect ratio while fitting within the full A4 size.
            img.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            img.setAlignment(Image.ALIGN_CENTER);

            // Opened only on the first add, after PdfWriter.getInstance, because iText needs the
            // writer attached before the document opens.
            if (!mPdfDocument.isOpen()) {
                mPdfDocument.open();
            }

            mPdfDocument.add(img);

            Logger.d(TAG, "createPdfFromImageBytes :: created");
        } catch (Exception ex) {
            Logger.e(TAG, "createPdfFromImageBytes :: error " + ex.toString());
        }
    }

    public void createPdfFromImageBytes(byte[] imageBytes, String dirPath, byte[] logo) {
        Logger.d(TAG, "createPdfFromImageBytes :: bytes length " + imageBytes.length);
        // Set before the try, so the latest logo applies to the pages that end after this call.
        mEvent.logoBytes = logo;

        try {
            if (mPdfDocument == null) {
                Document document = new Document();
                Logger.d(TAG, "createPdfFromImageBytes :: createPdfFile");
                File file = createPdfFile(dirPath);
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
                mCreatedPdfPath = file.getAbsolutePath();
                this.mPdfDocument = document;

                // Registered only when the file is created, so a document started by the
                // two-argument overload never draws a logo.
                writer.setPageEvent(mEvent);
            }

            Image img = Image.getInstance(imageBytes);
            // Reserves 150 points of height: on A4, 842 − 150 leaves 692 points for the image,
            // which leaves room for a logo placed at y 50 and up to 100 high.
            img.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight() - 150);
            img.setAlignment(5);

            if (!mPdfDocument.isOpen()) {
                mPdfDocument.open();
            }

            mPdfDocument.add(img);

            Logger.d(TAG, "createPdfFromImageBytes :: created");
        } catch (Exception ex) {
            Logger.e(TAG, "createPdfFromImageBytes :: error " + ex.toString());
        }
    }


    /**
     * Returns an empty string before the first document is created.
     */
    public String getCreatedPdfPath() {
        return mCreatedPdfPath;
    }

    public File getDir() {
        return mDir;
    }

    /**
     * Receives page callbacks from the writer; only onEndPage draws, and the other callbacks log
     * or do nothing.
     */
    private class PageEvent implements PdfPageEvent {

        /**
         * When null, no logo is drawn.
         */
        byte[] logoBytes;

        void setLogoBytes(ByteBuffer logo) {
            logoBytes = logo.array();
        }

        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {

        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {

        }

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            if (logoBytes != null) {
                try {
                    Image logo = Image.getInstance(logoBytes);

                    // Reads the outer mPdfDocument, which is still set during the last page end,
                    // because closeDocument clears it only after close returns. On A4 the logo
                    // fits within 595 / 3 ≈ 198 points wide and 100 high.
                    logo.scaleToFit(mPdfDocument.getPageSize().getWidth() / 3, 100);

                    // Places the logo's lower-left corner at x 350, y 50 from the page's
                    // bottom-left, so a 198-point-wide logo reaches about x 548, inside the
                    // 595-point page.
                    logo.setAbsolutePosition(350, 50);
                    document.add(logo);
                } catch (Exception ex) {
                    Logger.e(TAG, "add logo  :: " + ex.toString());
                }
            }
        }

        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
            Logger.d(TAG, "onCloseDocument");
        }

        @Override
        public void onParagraph(PdfWriter writer, Document document, float paragraphPosition) {
            Logger.d(TAG, "onParagraph");
        }

        @Override
        public void onParagraphEnd(PdfWriter writer, Document document, float paragraphPosition) {
            Logger.d(TAG, "onParagraphEnd");
        }

        @Override
        public void onChapter(PdfWriter writer, Document document, float paragraphPosition, Paragraph title) {
            Logger.d(TAG, "onChapter");
        }

        @Override
        public void onChapterEnd(PdfWriter writer, Document document, float paragraphPosition) {
            Logger.d(TAG, "onChapterEnd");
        }

        @Override
        public void onSection(PdfWriter writer, Document document, float paragraphPosition, int depth, Paragraph title) {
            Logger.d(TAG, "onSection");
        }

        @Override
        public void onSectionEnd(PdfWriter writer, Document document, float paragraphPosition) {
            Logger.d(TAG, "onSectionEnd");
        }

        @Override
        public void onGenericTag(PdfWriter writer, Document document, Rectangle rect, String text) {
            Logger.d(TAG, "onGenericTag");
        }
    }
}
