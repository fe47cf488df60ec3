/*
 * Takes raw chunks from the device, writes raw bytes to an append-mode file, and pulls text log
 * records out of a byte stream whose records may be split across chunks. parseRxDataToQueue strips
 * a 6-byte frame header, hands the body to the base queue, then appends it to the bytes left over
 * from earlier calls and runs parsingTextureLog. That parser consumes each complete record and
 * returns the rest, which is kept in ret for the next chunk. createLogFile must run before
 * logToFile writes anything.
 */
package com.norneza.android.lib.logdump.onlinedump;

import android.os.Environment;
import android.util.Log;

import com.norneza.android.lib.logdump.AbstractLogParser;
import com.norneza.android.lib.util.Converter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class OnlineLogParser extends AbstractLogParser {
    final static String TAG = "OnlineLogParser";

    /**
     * Unconsumed bytes carried between calls, so a partial record at the end of one chunk is
     * completed by the next.
     */
    private LoggerList<Byte> ret = null;
    /**
     * Byte 0 (0xAB), the session ID, and two bytes giving the length of what follows.
     */
    private int LENGTH_SYNC_HEADER = 4;
    /**
     * Bytes after the sync header that are skipped before the text starts; they are counted in the
     * record length.
     */
    private int LENGTH_INFO_HEADER = 8;

    private File mRawFile = null;
    private FileOutputStream mFos = null;

    @Override
    public void createLogFile(String directoryPath, String fileName) {

        String fileFullPath = Environment.getExternalStorageDirectory() + File.separator
                + "Lorvevel" + File.separator + "" + File.separator
                + directoryPath;
        mRawFile = new File(fileFullPath, fileName);

        try {
            File folder = new File(fileFullPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!mRawFile.exists()) {
                mRawFile.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Closes a stream left by an earlier call before reopening; if opening fails, mFos stays
        // null and logToFile writes nothing.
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
    public void logToFile(byte[] bytes) {
        if (mRawFile == null || mFos == null) return;
        try {
            mFos.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d(TAG, "FileNotFoundException: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "IOException 2: " + e.getMessage());
        }
    }

    @Override
    public boolean parseRxDataToQueue(final byte[] val) {

        if (val == null || val.length < 6) {
            return false;
        }

        // Length field from bytes 2 and 3; it counts two bytes before offset 6 plus the body,
        // hence the minus 2 below.
        int length = Converter.BytesToShort(val[3], val[2]);

        // Example: a 10-byte val with length 6 copies 4 body bytes (offsets 6 to 9); length 7
        // would need 5 and is rejected.
        if (length < 2 || length - 2 > val.length - 6) {
            return false;
        }

        byte[] valueNoClass = new byte[length - 2];
        System.arraycopy(val, 6, valueNoClass, 0, length - 2);
        addLogToQueue(valueNoClass);

        final Byte[] fill = new Byte[valueNoClass.length];
        int index = 0;
        for (int i = 0; i < valueNoClass.length; i++) {
            fill[index++] = valueNoClass[i];
        }

        LoggerList<Byte> part = new LoggerList<Byte>();

        Collections.addAll(part, fill);

        // Appending to the leftover keeps records that span chunks; with nothing left over, the
        // new part is parsed alone.
        if (ret != null && ret.size() > 0) {
            ret.addAll(part);
            ret = parsingTextureLog(ret);
        } else {
            ret = parsingTextureLog(part);
        }

        return true;

    }

    /**
     * Synchronized on this parser. Each pass drops bytes before the next 0xAB, then stops without
     * consuming if fewer than 4 bytes or fewer than dataLen body bytes remain. Records with
     * another session ID or a length below 8 are dropped whole. Example: dataLen 12 needs 16
     * bytes; 12 header bytes are removed and the next 4 become text.
     */
    public synchronized LoggerList<Byte> parsingTextureLog(LoggerList<Byte> raw) {
        int head;
        int dataLen;

        while (raw.size() > 0) {

            head = raw.indexOf((byte) 0xAB);
            // With no 0xAB present nothing is removed, and all bytes are returned to be searched
            // again with the next chunk.
            if (head == -1) {
                break;
            } else {
                raw.removeRange(0, head);
            }

            if (raw.size() < LENGTH_SYNC_HEADER) {
                break;
            }

            byte messageID = raw.get(0);
            byte sessionID = raw.get(1);
            dataLen = Converter.BytesToInt(raw.get(3), raw.get(2));

            if (raw.size() - LENGTH_SYNC_HEADER < dataLen) {
                break;
            }

            if ((sessionID & 0xFF) != 0x10) {
                // skip the whole packet: sync header plus its data
                raw.removeRange(0, LENGTH_SYNC_HEADER + dataLen);
                continue;
            }

            if (dataLen < LENGTH_INFO_HEADER) {
                raw.removeRange(0, LENGTH_SYNC_HEADER + dataLen);
                continue;
            }

            Log.d(TAG, "parsingTextureLog raw.size=" + raw.size());
            Log.d(TAG, "parsingTextureLog texture length=" + dataLen);

            // remove sync header
            raw.removeRange(0, 4);

            // remove info header
            raw.removeRange(0, LENGTH_INFO_HEADER);

            dataLen = dataLen - LENGTH_INFO_HEADER;

            if ((messageID & 0xFF) == 0xAB && (sessionID & 0xFF) == 0x10) {

                String texture = Converter.hexToAsciiString(raw.subArray(0, dataLen, raw));
                texture = texture.replaceAll("", "");
                addLogToTextureQueue(texture);
                raw.removeRange(0, dataLen);
            } else {
                raw.removeRange(0, dataLen);
            }
        }
        return raw;
    }

}
