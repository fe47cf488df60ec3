/*
 * Vertical view pager that starts downloading a remote PDF into the app cache as soon as it is
 * constructed and passes download callbacks on to the caller's listener. Both constructors store
 * the context and the listener before calling init, which needs them for the cache directory and
 * for reporting failure. The view registers itself as the downloader's listener only in the first
 * constructor; the second uses whatever listener the given downloader already has.
 */
package com.elmetra.phone.headphone.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;

public class RemotePDFVerticalViewPager extends VerticalViewPager implements DownloadFile.Listener {

    protected Context context;
    protected DownloadFile.Listener listener;
    protected DownloadFile downloadFile;

    public RemotePDFVerticalViewPager(Context context, String pdfUrl, DownloadFile.Listener callback) {
        super(context);
        this.context = context;
        this.listener = callback;
        // A Handler created with no arguments binds to the current thread's Looper, so construct
        // this view on a thread that has one.
        DownloadFileUrlConnectionImpl defaultDownloadFileImpl = new DownloadFileUrlConnectionImpl(context, new Handler(), this);
        init(defaultDownloadFileImpl, pdfUrl);
    }

    public RemotePDFVerticalViewPager(Context context, DownloadFile downloadFileImpl, String pdfUrl,
                                      DownloadFile.Listener callback) {
        super(context);
        this.context = context;
        this.listener = callback;
        init(downloadFileImpl, pdfUrl);
    }

    /**
     * A URL containing both "http" and ".pdf", such as one starting with https and ending in
     * /manual.pdf, is saved under the cache directory with a file name from
     * FileUtil.extractFileNameFromURL. Anything else, including null, calls onFailure at once,
     * before the constructor returns, so the listener must not be null.
     */
    private void init(DownloadFile downloadFileImpl, String pdfUrl) {
        setDownloader(downloadFileImpl);
        if (pdfUrl != null && pdfUrl.contains("http") && pdfUrl.contains(".pdf")) {
            downloadFileImpl.download(pdfUrl, new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl))
                    .getAbsolutePath());
        } else {
            Exception e = new Exception("this pdfUrl is not pdf file, please check");
            listener.onFailure(e);
        }

    }

    public void setDownloader(DownloadFile downloader) {
        this.downloadFile = downloader;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        listener.onSuccess(url, destinationPath);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        listener.onProgressUpdate(progress, total);
    }

    /**
     * No-op listener for callers that do not need the callbacks.
     */
    public class NullListener implements DownloadFile.Listener {
        @Override
        public void onSuccess(String url, String destinationPath) {
        }

        @Override
        public void onFailure(Exception e) {
        }

        @Override
        public void onProgressUpdate(int progress, int total) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the base class is printed and treated as not
        // intercepting.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
