// Stand-in for SQLCipher for Android (net.sqlcipher.database), written here from the callers and the
// library's public docs (not the library's code): opens, creates and upgrades the database through
// android.database.sqlite.SQLiteOpenHelper. The password is not used (the app's key is "").
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public SQLiteOpenHelper(Context context, String name,
                            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        mHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Like SQLCipher, returns the database opened for writing unless only reading is possible. */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return wrap(mHelper.getReadableDatabase());
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (mDatabase == null || mDatabase.mDb != db) {
            mDatabase = new SQLiteDatabase(db);
        }
        return mDatabase;
    }
}
