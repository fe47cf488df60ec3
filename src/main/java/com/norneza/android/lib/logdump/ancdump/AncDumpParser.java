/*
 * Splits a two-channel microphone dump into two raw PCM files. createLogFile must run first to fix
 * the base name, a timestamp and the folder. parseRxDataToQueue checks each packet, opens the
 * output files on the first accepted one and queues its payload. logToFile writes each block's
 * first half to the main-mic file and its second half to the other file, and does nothing until
 * both files exist.
 */
package com.norneza.android.lib.logdump.ancdump;

import android.os.Environment;
import android.util.Log;

import com.norneza.android.lib.logdump.AbstractLogParser;
import com.norneza.android.lib.util.Converter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AncDumpParser extends AbstractLogParser {
    static final String  TAG = "AncDumpParser";

    private String mFilename;
    private String timeStamp;
    private String mFolderPath;

    private File mMainMicRawFile = null;
    private FileOutputStream mMainMicFos = null ;

    /**
     * Opened only for mic type 3 (RefMic) or 5 (EchoRef); with any other type it stays null and
     * logToFile writes nothing.
     */
    private File mOtherMicRawFile = null;
    private FileOutputStream mOtherMicFos = null ;


    @Override
    public void createLogFile(String folderName, String filename) {
        mFilename = filename;

        // get date and time
        Date now = Calendar.getInstance().getTime();
        // Gives fifteen characters, eight date digits, an underscore and six time digits, shared
        // by both file names of a session.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        timeStamp = df.format(now);

        this.mFolderPath = Environment.getExternalStorageDirectory()
                +File.separator+"Lorvevel"
                +File.separator+"AB155x"
                +File.separator+folderName;
        File f = new File(this.mFolderPath);
        if(!f.exists()){
            f.mkdirs();
        }

    }

    @Override
    public void logToFile(byte[] data) {
        if (mMainMicRawFile == null)
            return;

        if (mOtherMicRawFile == null)
            return;

        // The first half goes to the main mic and the second to the other mic; with an odd length
        // the last byte goes to neither.
        byte[] dataToMainmic = new byte[data.length / 2];
        byte[] dataToOtherMic = new byte[data.length / 2];

        System.arraycopy(data, 0, dataToMainmic, 0, dataToMainmic.length);
        System.arraycopy(data, dataToMainmic.length, dataToOtherMic, 0, dataToOtherMic.length);
        try {
            mMainMicFos.write(dataToMainmic);
            mOtherMicFos.write(dataToOtherMic);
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
        byte op_code;
        byte noti_sts;

        byte[] noti_len = new byte[4];
        int data_len;

        int noti_len_bytes;
        byte[] adj_data;

        byte mic_type;

        if (rxData == null || rxData.length < 14) {
            return false;
        }

        op_code = (byte) rxData[7];
        noti_sts = (byte) rxData[8];
        noti_len[0] = rxData[9];
        noti_len[1] = rxData[10];
        noti_len[2] = rxData[11];
        noti_len[3] = rxData[12];
        // The payload size in bytes is twice the value of these four length bytes.
        noti_len_bytes = Converter.bytesToInt32(noti_len);

        mic_type = (byte) rxData[13];

        // The long cast keeps the doubling from overflowing. A length of 160 needs 320 payload
        // bytes, so rxData must hold at least 334.
        if (noti_len_bytes < 0 || (long) noti_len_bytes * 2 > rxData.length - 14) {
            return false;
        }

        data_len = noti_len_bytes * 2;

        adj_data = new byte[data_len];
        System.arraycopy(rxData, 14, adj_data, 0, adj_data.length);

        // Opened in append mode, which keeps existing content; on failure the File is reset to
        // null so the next packet tries again.
        if (mMainMicRawFile == null) {
            mMainMicRawFile = new File(mFolderPath, mFilename + "_MainMic_" + timeStamp + ".pcm");
            try {
                if (!mMainMicRawFile.exists()) {
                    mMainMicRawFile.createNewFile();
                }
                mMainMicFos = new FileOutputStream(mMainMicRawFile, true);
            } catch (IOException e) {
                e.printStackTrace();
                mMainMicRawFile = null;
            }
        }

        // The first packet that opens this file fixes its name; the mic types of later packets are
        // not checked.
        if (mOtherMicRawFile == null) {
            if (mic_type == 3) {
                mOtherMicRawFile = new File(mFolderPath, mFilename + "_RefMic_" + timeStamp + ".pcm");
            }
            if (mic_type == 5) {
                mOtherMicRawFile = new File(mFolderPath, mFilename + "_EchoRef_" + timeStamp + ".pcm");
            }
            if (mOtherMicRawFile != null) {
                try {
                    if (!mOtherMicRawFile.exists()) {
                        mOtherMicRawFile.createNewFile();
                    }
                    mOtherMicFos = new FileOutputStream(mOtherMicRawFile, true);
                } catch (IOException e) {
                    e.printStackTrace();
                    mOtherMicRawFile = null;
                }
            }
        }

        addLogToQueue(adj_data);

        return true;
    }
}
