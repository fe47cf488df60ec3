package com.landaren.headphone.simplefileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.landaren.headphone.utils.log.TLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plain file picker. It opens at the directory passed in the ON_ACTIVITY_RESULT_KEY extra and lists
 * its entries, directories first; tapping a directory opens it, tapping a file returns its absolute
 * path under ON_ACTIVITY_RESULT_KEY with RESULT_OK. When ENABLE_DIRECTORY_SELECT_KEY is true, a long
 * tap on a directory returns that directory. Back goes up to the start directory, then cancels.
 */
public class SimpleFileExplorerActivity extends Activity implements ActivityListener {
    private static final String TAG = "HP.SimpleFileExplorer";
    public static final String ENABLE_DIRECTORY_SELECT_KEY = "enable_directory_select";
    public static final String ON_ACTIVITY_RESULT_KEY = "on_activity_result";
    private final List<FileModel> mEntries = new ArrayList<>();
    private ArrayAdapter<FileModel> mAdapter;
    private String mRootPath;
    private String mCurrentPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean dirSelect = getIntent().getBooleanExtra(ENABLE_DIRECTORY_SELECT_KEY, false);
        mRootPath = getIntent().getStringExtra(ON_ACTIVITY_RESULT_KEY);
        if (mRootPath == null) {
            mRootPath = "/";
        }
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mEntries);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            FileModel model = mEntries.get(position);
            if (model.getType() == FileModelType.DIRECTORY) {
                onDirectoryChanged(model.getPath());
            } else {
                onFileSelect(model);
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            FileModel model = mEntries.get(position);
            if (dirSelect && model.getType() == FileModelType.DIRECTORY) {
                onFileSelect(model);
                return true;
            }
            return false;
        });
        setContentView(listView);
        onDirectoryChanged(mRootPath);
    }

    @Override
    public void onDirectoryChanged(String path) {
        TLog.d(TAG, "onDirectoryChanged:" + path);
        mCurrentPath = path;
        setTitle(path);
        mEntries.clear();
        File[] files = new File(path).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                mEntries.add(new FileModel(file));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFileSelect(FileModel fileModel) {
        TLog.d(TAG, "onFileSelect:" + fileModel.getPath());
        setResult(RESULT_OK, new Intent().putExtra(ON_ACTIVITY_RESULT_KEY, fileModel.getPath()));
        finish();
    }

    @Override
    public void onBackButtonPressed(String path) {
        File parent = new File(path).getParentFile();
        if (new File(path).equals(new File(mRootPath)) || parent == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            onDirectoryChanged(parent.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        onBackButtonPressed(mCurrentPath);
    }
}
