// Stand-in for voghdev PdfViewPager (es.voghdev.pdfviewpager.library), written here (not the
// library's code): one page of the PDF per pager page, drawn by android.graphics.pdf.PdfRenderer.
// A path that is not an existing file is taken as a file name in the cache dir, where the
// remote pager downloads to.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {
    private PdfRenderer mRenderer;

    public PDFPagerAdapter(Context context, String pdfPath) {
        File file = new File(pdfPath);
        if (!file.exists()) {
            file = new File(context.getCacheDir(), pdfPath);
        }
        try {
            mRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException | RuntimeException e) {
            Log.e("PDFPagerAdapter", "open " + file + ": " + e);
        }
    }

    @Override
    public int getCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try (PdfRenderer.Page page = mRenderer.openPage(position)) {
            // Drawn at the container's width (or the page's own size before layout).
            int width = container.getWidth() > 0 ? container.getWidth() : page.getWidth();
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
