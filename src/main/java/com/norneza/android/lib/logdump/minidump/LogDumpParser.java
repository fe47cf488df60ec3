/*
 * Copies a fixed 256-byte block out of each received packet into a log queue and a hex-text queue,
 * and appends raw blocks to a single file. createLogFile builds the folder and file and opens the
 * stream; logToFile writes only after that stream exists.
 */
package com.norneza.android.lib.logdump.minidump;

import android.os.Environment;
import android.util.Log;

import com.norneza.android.lib.logdump.AbstractLogParser;
import com.norneza.android.lib.util.Converter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogDumpParser extends AbstractLogParser {
    static final String  TAG = "LogDumpParser";

    private File mRawFile = null;
    private FileOutputStream mFos = null ;

    @Override
    public void createLogFile(String folderName, String filename) {
        String folderPath = Environment.getExternalStorageDirectory()
                +File.separator+"Lorvevel"
                +File.separator+"AB155x"
                +File.separator+folderName;
        // Calling this again closes any earlier stream first, so only one file is written at a
        // time. The new stream appends, which keeps existing content.
        mRawFile = new File(folderPath, filename);
        try {
            File f = new File(folderPath);
            if(!f.exists()){
                f.mkdirs();
            }
            if (!mRawFile.exists()) {
                mRawFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mFos != null) {
            try {
                mFos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mFos = null;
        }
        try {
            mFos = new FileOutputStream(mRawFile, true);
        } catch (IOException e) {
            Log.d(TAG, "create FileOutputStream fail");
            e.printStackTrace();
        }

    }

    @Override
    public void logToFile(byte[] data) {
        // Returns silently until createLogFile has opened the output stream.
        if (mFos == null)
            return;

        try {
            mFos.write(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "FileNotFoundException: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "IOException 2: " + e.getMessage());
        }
    }

    @Override
    public boolean parseRxDataToQueue(byte[] rxData) {
        final int dataLen = 256;

        // A packet needs the 14-byte header plus the full block, so packets shorter than 270 bytes
        // are rejected; bytes beyond 270 are ignored.
        if (rxData == null || rxData.length < 14 + dataLen) {
            return false;
        }

        byte[] mdpData=new byte[dataLen];
        System.arraycopy(rxData, 14, mdpData, 0, dataLen);

        addLogToQueue(mdpData);

        // The same bytes go to the text queue as a hex string.
        addLogToTextureQueue(Converter.byte2HexStr(mdpData));

        return true;
    }
}
