// Stand-in for LFilePicker (com.leon.lfilepickerlibrary), written here from the callers and the
// library's public docs (not the library's code): start() opens LFilePickerActivity at the start
// path for a result; a picked file comes back in the extra "paths" (a one-entry list).
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

public class LFilePicker {
    private Activity mActivity;
    private int mRequestCode;
    private String mStartPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public LFilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        mStartPath = startPath;
        return this;
    }

    public void start() {
        Intent intent = new Intent(mActivity, LFilePickerActivity.class);
        intent.putExtra(LFilePickerActivity.EXTRA_START_PATH, mStartPath);
        mActivity.startActivityForResult(intent, mRequestCode);
    }
}
