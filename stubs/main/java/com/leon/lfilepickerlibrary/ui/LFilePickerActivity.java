// Stand-in for LFilePicker (com.leon.lfilepickerlibrary), written here (not the library's code):
// a plain list of the folder's entries; a folder opens, a file is the result (extra "paths").
// Needs an <activity> entry in the manifest.
package com.leon.lfilepickerlibrary.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class LFilePickerActivity extends ListActivity {
    public static final String EXTRA_START_PATH = "start_path";
    private File[] mFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(new File(getIntent().getStringExtra(EXTRA_START_PATH)));
    }

    private void show(File dir) {
        File[] files = dir.listFiles();
        mFiles = files == null ? new File[0] : files;
        Arrays.sort(mFiles);
        String[] names = new String[mFiles.length];
        for (int i = 0; i < mFiles.length; i++) {
            names[i] = mFiles[i].getName() + (mFiles[i].isDirectory() ? "/" : "");
        }
        setTitle(dir.getPath());
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = mFiles[position];
        if (file.isDirectory()) {
            show(file);
            return;
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getAbsolutePath()));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        finish();
    }
}
