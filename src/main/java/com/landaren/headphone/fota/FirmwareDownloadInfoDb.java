/*
 * Persists download records in a SQLite table keyed by the model column, one row per name, so
 * FirmwareDownload can resume a download later. Each method opens the database through
 * SQLiteOpenHelper and runs a single statement or query.
 */
package com.landaren.headphone.fota;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landaren.headphone.utils.log.TLog;

public class FirmwareDownloadInfoDb extends SQLiteOpenHelper {
    private static final String TAG = "HP.FirmwareDownloadInfoDb";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "FirmwareDownloadInfo.db";

    /**
     * model is the primary key, so saving a record under a name already present replaces that row.
     */
    private static final String CREATE_OTA_INFO_TABLE = "CREATE TABLE IF NOT EXISTS firmware_download_info(model char PRIMARY KEY, version char, path " +
            "char, url char, download_pos integer, download_size integer)";

    public FirmwareDownloadInfoDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_OTA_INFO_TABLE);
    }

    /**
     * Empty, so a change of version leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void saveInfo(FirmwareDownloadInfo info) {
        TLog.d(TAG, "save info: " + info);
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("replace into firmware_download_info(model,version, path,url,download_pos, download_size) values (?,?,?,?,?,?)",
                new Object[]{info.getModelName(), info.getDLVersion(), info.getPath(), info.getUrl(), info.getDownloadPos(), info.getDownloadSize()});
    }

    /**
     * Returns null when no row has that model; otherwise builds a record from the row's columns in
     * table order.
     */
    public FirmwareDownloadInfo getInfo(String moduleName) {
        SQLiteDatabase db = this.getReadableDatabase();
        FirmwareDownloadInfo downloadInfo = null;
        TLog.d(TAG, "get info: " + moduleName);
        Cursor cursor = db.rawQuery("select model,version, path,url,download_pos,download_size from firmware_download_info where model=?",
                new String[]{moduleName});
        while (cursor.moveToNext()) {
            downloadInfo = new FirmwareDownloadInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getInt(4), cursor.getInt(5));
        }
        cursor.close();
        return downloadInfo;
    }

    /**
     * Changes only download_pos, and only where both model and URL match; a row saved under
     * another URL stays unchanged.
     */
    public void updateInfo(String modelName, int pos, String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("update firmware_download_info set download_pos=? where model=? and url=?",
                new Object[]{pos, modelName, url});
    }

    /**
     * Removes every row with that URL, whatever its model, then closes the database.
     */
    public void delete(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        TLog.d(TAG, "delete url: " + url);
        db.delete("firmware_download_info", "url=?", new String[]{url});
        db.close();
    }

    /**
     * count(*) returns exactly one row, so moveToFirst needs no check; true means at least one
     * matching row.
     */
    public boolean isHasInfo(String modelName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) " + " from firmware_download_info where model=?", new String[]{modelName});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return (count == 0) ? false : true;
    }
}
