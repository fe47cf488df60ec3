// Host side of android.graphics.pdf.PdfRenderer: Robolectric has no pdfium, so this shadow of the framework's
// PdfProcessor (what PdfRenderer and its pages call) opens, measures and draws PDF pages with Apache PDFBox.
// Register it with @Config(shadows = ShadowPdfProcessor.class).
package hoststub;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
public class ShadowPdfProcessor {
    private PDDocument doc;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            doc = Loader.loadPDF(new RandomAccessReadBuffer(in));
        }
    }

    @Implementation
    protected int getNumPages() {
        return doc.getNumberOfPages();
    }

    private PDRectangle box(int page) {
        return doc.getPage(page).getMediaBox();
    }

    @Implementation
    protected int getPageWidth(int page) {
        return Math.round(box(page).getWidth());
    }

    @Implementation
    protected int getPageHeight(int page) {
        return Math.round(box(page).getHeight());
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    /** Draws the page scaled to the bitmap (the platform's rule when no transform is given); clip and transform are not used. */
    @Implementation
    protected void renderPage(int page, Bitmap out, Rect clip, Matrix transform, RenderParams params, boolean renderFormFields) {
        BufferedImage img;
        try {
            img = new PDFRenderer(doc).renderImage(page, out.getWidth() / box(page).getWidth());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        int w = Math.min(out.getWidth(), img.getWidth()), h = Math.min(out.getHeight(), img.getHeight());
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        out.setPixels(px, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        try {
            if (doc != null) doc.close();
        } catch (IOException ignored) {
            // closing a document read into memory frees it whatever happens
        }
        doc = null;
    }
}
