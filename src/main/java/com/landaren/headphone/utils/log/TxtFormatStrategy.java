package com.landaren.headphone.utils.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.landaren.headphone.base.BaseApplication;
import com.orhanobut.logger.FormatStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File-log format for DiskLogAdapter: one plain text line per entry,
 * "yyyy-MM-dd HH:mm:ss.SSS L/tag: message", appended on a background thread to
 * log/log_yyyyMMdd.txt in the app's external files folder (internal files folder if none).
 */
public class TxtFormatStrategy implements FormatStrategy {
    private static final String LEVELS = "??VDIWEA";
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private final SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final File mFolder;
    private final Handler mHandler;

    private TxtFormatStrategy(Builder builder) {
        mFolder = builder.folder;
        HandlerThread thread = new HandlerThread("TxtLogWriter");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        Date now = new Date();
        char level = priority >= 2 && priority <= 7 ? LEVELS.charAt(priority) : '?';
        final String line = mTimeFormat.format(now) + " " + level + "/" + tag + ": " + message + "\n";
        final File file = new File(mFolder, "log_" + mDayFormat.format(now) + ".txt");
        mHandler.post(() -> {
            mFolder.mkdirs();
            try (Writer w = new FileWriter(file, true)) {
                w.write(line);
            } catch (IOException e) {
                android.util.Log.e("HP.TxtFormatStrategy", "write log ex:" + e);
            }
        });
    }

    public static final class Builder {
        private File folder;

        private Builder() {
        }

        public TxtFormatStrategy build() {
            Context context = BaseApplication.getContext();
            File base = context.getExternalFilesDir(null);
            folder = new File(base != null ? base : context.getFilesDir(), "log");
            return new TxtFormatStrategy(this);
        }
    }
}
