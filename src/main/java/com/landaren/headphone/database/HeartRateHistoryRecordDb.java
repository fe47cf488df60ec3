/*
 * Stores heart-rate history records in one SQLCipher-backed table and returns them as
 * HeartRateHistoryRecord objects. getInstance lazily builds a single shared instance. Its
 * constructor opens the database through the nested helper, which creates the table on first open.
 * addRecord, deleteRecord and getRecordList all run against that one open handle. Columns are
 * written and read by position, so the column order in CREATE_TABLE_SQL, the insert statement and
 * the cursor reads must stay in step.
 */
package com.landaren.headphone.database;

import android.content.Context;
import android.database.Cursor;

import com.landaren.headphone.model.HeartRateHistoryRecord;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class HeartRateHistoryRecordDb {

	private static final String TAG = "HP.HeartRateHistoryRecordDb";

	private Context mContext;

	private static HeartRateHistoryRecordDb mHeartRateHistoryRecordDb;

	private static final int VERSION = 1;

	private static final String DB_NAME = "HeartRateHistoryRecordDb.db";
	private SQLiteDatabase mSqliteDatabase;
	private static final String HEART_RATE_HISTORY_RECORD_TBL = "heartRateHistoryRecordDbTable";

	private static final String F_INNER_ID = "id";
	private static final String F_DATE = "date";
	private static final String F_DURATION = "duration";
	private static final String F_DATA_MAX = "data_max";
	private static final String F_DATA_AVERAGE = "data_average";

	/**
	 * AUTOINCREMENT means ids of deleted rows are not handed out again, so the id DESC ordering in
	 * getRecordList follows insertion order.
	 */
	private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + HEART_RATE_HISTORY_RECORD_TBL + " ( "
			+ F_INNER_ID + " INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, " + F_DATE + " TEXT NOT NULL, "
			+ F_DURATION + " TEXT, " + F_DATA_MAX + " TEXT, " + F_DATA_AVERAGE + " TEXT" + " );";

	private HeartRateHistoryRecordDb(Context context) {
		mContext = context;
		SQLiteOpenHelper helper = new TaskSQLiteHelper(mContext, DB_NAME, VERSION);
		mSqliteDatabase = helper.getReadableDatabase("");
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their context argument and
	 * return the same object.
	 */
	public static HeartRateHistoryRecordDb getInstance(Context context) {
		if (mHeartRateHistoryRecordDb == null) {
			mHeartRateHistoryRecordDb = new HeartRateHistoryRecordDb(context);
		}
		return mHeartRateHistoryRecordDb;
	}

	public void addRecord(HeartRateHistoryRecord record) {
		TLog.d(TAG, "addRecord: " + record);
		Object[] objects = new Object[] { record.getDate(), record.getDuration(), record.getDataMax(),
				record.getDataAverage() };
		// The null id lets SQLite assign the next autoincrement value, and the four placeholders
		// bind the record fields in table column order. A null date violates NOT NULL and makes
		// execSQL throw.
		String sql = "insert into " + HEART_RATE_HISTORY_RECORD_TBL + " values (" + "null,?,?,?,?)";
		mSqliteDatabase.execSQL(sql, objects);
	}

	public void deleteRecord(int id) {
		String sid = String.valueOf(id);
		TLog.d(TAG, "deleteRecord: " + sid);
		// Removes the row with that id; an id with no row deletes nothing.
		mSqliteDatabase.delete(HEART_RATE_HISTORY_RECORD_TBL, F_INNER_ID + "=?", new String[] { sid });
	}

	public List<HeartRateHistoryRecord> getRecordList() {
		List<HeartRateHistoryRecord> records = new ArrayList<>();
		// A null column list selects every column in table order, which the positional getInt(0)
		// and getString(1) to getString(4) below depend on; newest records come first.
		Cursor cursor = mSqliteDatabase.query(HEART_RATE_HISTORY_RECORD_TBL, null, null,
				null, null, null, F_INNER_ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				HeartRateHistoryRecord record = new HeartRateHistoryRecord(cursor.getInt(0),
						cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
				records.add(record);
			}
		} finally {
			// Runs even if building a record throws, so the cursor is always released.
			cursor.close();
		}
		return records;
	}

	public class TaskSQLiteHelper extends SQLiteOpenHelper {
		private TaskSQLiteHelper(Context context, String name, int version) {
			super(context, name, null, version);
			// SQLCipher's native libraries must be loaded before this helper opens any database.
			SQLiteDatabase.loadLibs(context);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Steps run in order from oldVersion up to newVersion minus one, so a move from 1 to 3
			// would run the case for 1 and then the case for 2.
			for (int version = oldVersion; version < newVersion; version++) {
				switch (version) {
					case 1:
						upgrade1To2(db);
						break;
					default:
						break;
				}
			}
		}
	}

	//update from version 1 to version 2
	private void upgrade1To2(SQLiteDatabase db) { }

}
