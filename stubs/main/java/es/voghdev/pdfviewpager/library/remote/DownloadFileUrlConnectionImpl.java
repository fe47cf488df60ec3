// Stand-in for voghdev PdfViewPager (es.voghdev.pdfviewpager.library), written here (not the
// library's code): downloads with HttpURLConnection on a background thread and tells the listener
// on the given handler's thread (progress in bytes, then success or failure).
package es.voghdev.pdfviewpager.library.remote;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private final Handler mHandler;
    private final Listener mListener;

    public DownloadFileUrlConnectionImpl(Context context, Handler handler, Listener listener) {
        mHandler = handler;
        mListener = listener;
    }

    @Override
    public void download(String url, String destinationPath) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destinationPath)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = done;
                        mHandler.post(() -> mListener.onProgressUpdate(progress, total));
                    }
                } finally {
                    connection.disconnect();
                }
                mHandler.post(() -> mListener.onSuccess(url, destinationPath));
            } catch (Exception e) {
                mHandler.post(() -> mListener.onFailure(e));
            }
        }).start();
    }
}
