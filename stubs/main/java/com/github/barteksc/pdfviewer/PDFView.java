// Stand-in for the PDF viewer com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer), with the members the program
// calls: the served one draws through the pdfium native libraries, which can't load here. This one draws the pages one
// below the other, each as wide as the view, with the platform's android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private static final int SPACING = 8;
    private PdfRenderer renderer;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        /** Opens the document; a file that can't be read leaves the view empty, as the library does ("load pdf error"). */
        public void load() {
            try {
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            } catch (Exception e) {
                Log.e("PDFView", "load pdf error", e);
            }
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = 0;
        for (int i = 0; i < getPageCount() && y < getHeight() && getWidth() > 0; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            Bitmap b = Bitmap.createBitmap(getWidth(), Math.max(1, page.getHeight() * getWidth() / page.getWidth()), Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.WHITE);
            page.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            canvas.drawBitmap(b, 0, y, null);
            y += b.getHeight() + SPACING;
        }
    }
}
