/*
 * Keeps terms-of-use and privacy-statement records in a one-table SQLCipher database, opened once
 * through a lazily created singleton. A row for a version is inserted only if a COUNT query finds
 * no row with that version already, and its terms and privacy columns can be set later by UPDATE
 * statements keyed on the version text. Each getter scans the whole table and reports the values
 * of the last row the cursor visits. Every operation catches and logs its own exceptions, so a
 * failed write changes nothing and a failed read falls back to the result's initial state.
 */
package com.landaren.headphone.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.landaren.headphone.model.service.PrivacyInfo;
import com.landaren.headphone.utils.log.TLog;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class TouVersionPrivacyDb {
    private static final String TAG = "HP." + TouVersionPrivacyDb.class.getSimpleName();
    private static final String DB_NAME = "touVersionPrivacy.db";
    private static final String TOU_VERSION_PRIVACY_TBL = "touVersionPrivacyTable";
    private static final String F_INNER_ID = "id";
    private static final String F_VERSION = "version";
    private static final String F_TERMS_OF_USE = "termsOfUse";
    private static final String F_PRIVACY_STATEMENT = "privacyStatement";
    /**
     * Passed to the open helper; when the stored database version is lower than this value,
     * onUpgrade runs with the old and new numbers.
     */
    private static final int VERSION = 1; // sqlite数据库版本号,升级数据库时＋1
    private SQLiteDatabase mSqliteDatabase;
    private Context mContext;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static TouVersionPrivacyDb mCacheDb;
    private static final String CREATE_TABLE_SQL = "create table " + TOU_VERSION_PRIVACY_TBL + " ( " +
            F_INNER_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, " +
            F_VERSION + " TEXT NOT NULL, " +
            F_TERMS_OF_USE + " TEXT, " +
            F_PRIVACY_STATEMENT + " TEXT );";
    private OnCacheDataChange onCacheDataChange;
    private TouVersionPrivacyDb(Context context) {
        // The application context is kept so the singleton does not hold on to a short-lived
        // Activity context.
        this.mContext = context.getApplicationContext();
        TaskSQLiteHelper bleSQLiteOpenHelper = new TaskSQLiteHelper(context.getApplicationContext(), DB_NAME, VERSION);
        // The helper's constructor has already loaded the SQLCipher native libraries, which must
        // happen before this open call.
        mSqliteDatabase = bleSQLiteOpenHelper.getReadableDatabase("");
    }

    public static TouVersionPrivacyDb getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (mCacheDb == null) {
            mCacheDb = new TouVersionPrivacyDb(context);
        }
        return mCacheDb;
    }

    public void addVersion(String version,String termsofuse,String privacy) {
        try {
            if (TextUtils.isEmpty(version))
                return;
            // Skips the insert when this version already has a row, so one version gets at most
            // one row; if the count query throws, hasOnlyId returns false and the insert still
            // runs.
            if (!hasOnlyId(version)) {
                // The null id lets AUTOINCREMENT assign the key; the values follow the table's
                // column order of id, version, termsOfUse, privacyStatement.
                String sql =  "INSERT INTO " + TOU_VERSION_PRIVACY_TBL + " VALUES( null , ? , ?, ?)";
                mSqliteDatabase.execSQL(sql,new Object[]{version, termsofuse, privacy});
            }
        } catch (Exception e) {
            TLog.e(TAG," addTouVersionPrivacyInfo " + e.toString());
        }
    }

    public void addVersion(String version) {
        try {
            if (TextUtils.isEmpty(version))
                return;
            if (!hasOnlyId(version)) {
                // Only the version is stored; the other two columns stay null until
                // updateTermsOfUse or updatePrivacy sets them for this version.
                String sql =  "INSERT INTO " + TOU_VERSION_PRIVACY_TBL + " VALUES( null , ?, null, null)";
                mSqliteDatabase.execSQL(sql,new Object[]{version});
            }
        } catch (Exception e) {
            TLog.e(TAG," addTouVersionPrivacyInfo " + e.toString());
        }
    }

    public void updateTermsOfUse(String version, String termsofuse) {
        try {
            String sql =  "UPDATE " + TOU_VERSION_PRIVACY_TBL
                    + " SET " + F_TERMS_OF_USE + "=?  "
                    + " WHERE " + F_VERSION
                    + "=?";
            // Bind order follows the placeholders, new value first and version second; if no row
            // has this version, nothing changes and no error is raised.
            mSqliteDatabase.execSQL(sql,new Object[]{termsofuse, version});
        } catch (Exception e) {
            TLog.e(TAG,"updateTermsOfUse,ex:" + e.toString());
        }
    }
    public void updatePrivacy(String version, String privacy) {
        try {
            String sql =  "UPDATE " + TOU_VERSION_PRIVACY_TBL
                    + " SET " + F_PRIVACY_STATEMENT + "=?  "
                    + " WHERE " + F_VERSION
                    + "=?";
            mSqliteDatabase.execSQL(sql,new Object[]{privacy, version});
        } catch (Exception e) {
            TLog.e(TAG,"updatePrivacy,ex:" + e.toString());
        }
    }

    /**
     * 查询本表内version数据,未找到请调用addVersion方法将version存储到数据库，再调用本方法
     * @return verion or empty string
     */
    public String getVersion() {
        String version = "";
        // Each getter runs a full table scan instead of caching, so it always reflects the latest
        // writes.
        PrivacyInfo ser = rawQueryTask();
        if (ser != null) {
            version = ser.getTouversion();
            TLog.d(TAG, "getTouversion:" + ser.getTouversion());
        }
        return version;
    }

    /**
     * 查询本表内termsOfUse数据
     * @return termsofuseUrl or empty string
     */
    public String getTermsOfUse() {
        String termsofuseUrl = "";
        PrivacyInfo ser = rawQueryTask();
        if (ser != null) {
            termsofuseUrl = ser.getToufileurl() ;
            TLog.d(TAG, "getToufileurl:" + ser.getToufileurl());
        }
        return termsofuseUrl;
    }


    /**
     * 查询本表内privacyStatement数据
     * @return privacyUrl or empty string
     */
    public String getPrivacy() {
        String privacyUrl = "";
        PrivacyInfo ser = rawQueryTask();
        if (ser != null) {
            privacyUrl = ser.getPrivacystatementfileurl();
            TLog.d(TAG, "getPrivacystatementfileurl:" + ser.getPrivacystatementfileurl());
        }
        return privacyUrl;
    }

    /**
     * 查询本表内所有记录,以最后一条记录为准
     * @return 记录内容,无记录时各字段为空
     */
    private PrivacyInfo rawQueryTask() {
        // If the table is empty or the query throws, this object is returned without having been
        // filled from any row.
        PrivacyInfo serviceModelInfo = new PrivacyInfo();
        try {
            String sql = "SELECT * FROM " + TOU_VERSION_PRIVACY_TBL + " ";
            Cursor cursor = mSqliteDatabase.rawQuery(sql, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each row overwrites the same fields, so the last row wins; with rows
                            // v1 then v2, the result holds v2's values.
                            serviceModelInfo.setTouversion(cursor.getString(cursor.getColumnIndex(F_VERSION)));
                            serviceModelInfo.setToufileurl(cursor.getString(cursor.getColumnIndex(F_TERMS_OF_USE)));
                            serviceModelInfo.setPrivacystatementfileurl(cursor.getString(cursor.getColumnIndex(F_PRIVACY_STATEMENT)));
                        } while (!cursor.isLast() && cursor.moveToNext());
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading a column throws.
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            TLog.e(TAG,"Exception:" + e.toString());
        }

        return serviceModelInfo;
    }

    public boolean hasOnlyId(String version) {
        // A null or empty version counts as not present, and no query is run.
        if (TextUtils.isEmpty(version))
            return false;
        return hasCount(" WHERE " + F_VERSION + "=?", new String[]{version});
    }

    private boolean hasCount(String selection, String[] selectionArgs) {
        try {
            String sql =  "SELECT COUNT(*)"
                    + " FROM " + TOU_VERSION_PRIVACY_TBL + selection;
            Cursor cursor = mSqliteDatabase.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                // COUNT(*) always yields exactly one row, so column 0 of the first row holds the
                // count; a count of 0 or an exception gives false.
                cursor.moveToFirst();
                long count = cursor.getLong(0);
                cursor.close();
                if (count != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            TLog.e(TAG,"hasCount,ex:" + e.toString());
        }
        return false;
    }

    public void deleteAllData() {
        try {
            // Removes every row, so all getters then see an empty table; SQLite's AUTOINCREMENT
            // still does not reuse the old ids.
            String sql =  "DELETE FROM " + TOU_VERSION_PRIVACY_TBL;
            mSqliteDatabase.execSQL(sql);
        } catch (Exception e) {
            TLog.d(TAG,"deleteAllData,ex:" + e.toString());
        }
    }
    /**
     * Open helper that loads the SQLCipher native libraries in its constructor and creates the
     * table the first time the database file is opened.
     */
    public class TaskSQLiteHelper extends SQLiteOpenHelper {
        private TaskSQLiteHelper(Context context, String name, int version) {
            super(context, name, null, version);
            SQLiteDatabase.loadLibs(context);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Steps one version at a time; for an upgrade from 1 to 3, upgrade1To2 runs once, when
            // oldVersion is 1, and version 2 has no step.
            while (oldVersion < newVersion) {
                if (oldVersion == 1) {
                    upgrade1To2(db);
                }
                oldVersion++;
            }
        }
    }

    private void upgrade1To2(SQLiteDatabase db) {

    }

    public void setOnCacheDataChange(OnCacheDataChange onCacheDataChange) {
        this.onCacheDataChange = onCacheDataChange;
    }

    public interface OnCacheDataChange {
        void dataChange(int index);
    }
}
