/*
 * Keeps one cache row per device model name in a SQLCipher table, holding app, icon, user-manual
 * and software version details with their paths. getInstance lazily builds a single shared
 * instance that opens the database with the application context. The nested helper creates the
 * table, and on any version change it drops and recreates it, discarding cached rows. addModelName
 * must create a row first, because every update method only changes existing rows matched by model
 * name. All reads go through rawQueryTask, which maps the row into a DbServiceDeviceInfo,
 * including the software URL paths stored as one JSON map in SW_URL_PATH.
 */
package com.landaren.headphone.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.landaren.headphone.service.DbServiceDeviceInfo;
import com.landaren.headphone.utils.log.TLog;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class ServiceDeviceInfoDb {

	private static final String TAG = "HP.ServiceDeviceInfoDb";

	private Context mContext;

	private static ServiceDeviceInfoDb mServiceDeviceInfoDb;

	/**
	 * Raising this value makes onUpgrade drop the table, so all cached rows are lost when the new
	 * version first opens the database.
	 */
	private static final int VERSION = 2;

	private static final String DB_NAME = "serviceDeviceInfoDb.db";
	private SQLiteDatabase mSqliteDatabase;
	private OnCacheDataChange onCacheDataChange;
	private static final String SERVICE_DEVICE_INFO_TBL = "serviceDeviceInfoTable";
	private static final String F_INNER_ID = "id";
	private static final String F_MODEL_NAME = "modelName";
	private static final String F_APK_VERSION = "APK_VERSION";
	private static final String F_APK_VERSION_PATH = "APK_VERSION_PATH";
	private static final String F_MODEL_ICON_VERSION = "MODEL_ICON_VERSION";
	private static final String F_MODEL_ICON_PATH = "MODEL_ICON_PATH";
	private static final String F_USER_MANUMAL_LANGUAGE = "user_manumal_language";
	private static final String F_USER_MANUMAL_VERSION = "user_manumal_version";
	private static final String F_USER_MANUMAL_PATH = "user_manumal_Path";
	private static final String F_SW_VERSION = "SW_VERSION";
	private static final String F_COUNT = "COUNT";
	private static final String F_SW_URL_PATH = "SW_URL_PATH";

	/**
	 * addModelName inserts positionally with twelve values, one per column, so adding or
	 * reordering columns here means changing that statement too.
	 */
	private static final String CREATE_TABLE_SQL =
			"create table "+SERVICE_DEVICE_INFO_TBL+" ( "
					+F_INNER_ID+" INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL, "
					+F_MODEL_NAME+" TEXT NOT NULL, "
					+F_APK_VERSION+" TEXT, "
					+F_APK_VERSION_PATH+" TEXT, "
					+F_MODEL_ICON_VERSION+" TEXT, "
					+F_MODEL_ICON_PATH+" TEXT, "
					+F_USER_MANUMAL_LANGUAGE+" TEXT, "
					+F_USER_MANUMAL_VERSION+" TEXT, "
					+F_USER_MANUMAL_PATH+" TEXT, "
					+F_SW_VERSION+" TEXT, "
					+F_COUNT+" INTEGER, "
					+F_SW_URL_PATH+" TEXT "
					+" );";

	/**
	 * Loads SQLCipher's native libraries in its constructor, before the database is first opened.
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
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			TLog.e(TAG, "@@@@@@@@@@@@@@@@@@ onUpgrade old:"+oldVersion);
			TLog.e(TAG, "@@@@@@@@@@@@@@@@@@ onUpgrade new:"+newVersion);
			// Rebuilds the table rather than migrating it, whatever the old and new versions are,
			// so the upgrade leaves an empty table.
			db.execSQL("drop table if exists "+SERVICE_DEVICE_INFO_TBL);
			onCreate(db);
		}
	}

	private ServiceDeviceInfoDb(Context context) {
		// Holding the application context keeps the singleton from retaining a shorter-lived
		// context passed in by the caller.
		mContext = context.getApplicationContext();
		SQLiteOpenHelper helper = new TaskSQLiteHelper(context.getApplicationContext(), DB_NAME, VERSION);
		mSqliteDatabase = helper.getReadableDatabase("");
	}

	/**
	 * Only the first call's context is used; later calls return the same object.
	 */
	public static ServiceDeviceInfoDb getInstance(Context context) {
		if (mServiceDeviceInfoDb == null) {
			mServiceDeviceInfoDb = new ServiceDeviceInfoDb(context);
		}
		return mServiceDeviceInfoDb;
	}

	/**
	 * Add device name to database. if the device name is existed, do nothing.
	 * @param modelName
	 */
	public void addModelName(String modelName) {
		try {
			if (TextUtils.isEmpty(modelName)) {
				return;
			}
			// hasOnlyId is true when at least one row has this name, so a name is normally
			// inserted once. A failed count query reads as false and leads to an insert.
			if (!hasOnlyId(modelName)) {
				// The leading null lets SQLite assign the id, and the ten trailing nulls leave
				// every other column empty until an update method fills it.
				String sql = "INSERT INTO " + SERVICE_DEVICE_INFO_TBL +" VALUES( null, ?, null, null, null, null, null, null, null, null, null, null)";
				Object[] objects = new Object[]{modelName};
				mSqliteDatabase.execSQL(sql, objects);
			}
		} catch (Exception e) {
			// Any exception is logged and swallowed, so callers cannot tell whether the insert
			// happened.
			TLog.e(TAG, " addModelName " + e.toString());
		}
	}

	public void updateBinVersionInfo(String modelName, String binVertion) {
		try {
			// Only APK_VERSION is set, and APK_VERSION_PATH keeps its old value. Rows are matched
			// by exact model name, so nothing changes for a name addModelName has not stored.
			String sql = "UPDATE "+ SERVICE_DEVICE_INFO_TBL +" SET "+F_APK_VERSION+"=?"+
					" WHERE "+F_MODEL_NAME+"=?"
					;
			// String.valueOf turns a null name into the text null rather than binding SQL NULL, so
			// a null name matches no ordinary row.
			Object[] objects = new Object[]{
					binVertion,
					String.valueOf(modelName)
			};
			mSqliteDatabase.execSQL(sql, objects);
		} catch (Exception e) {
			TLog.e(TAG, "updateApkInfo"+e.toString());
		}
	}


	public void updateServiceInfo(String modelName, String modelIconVersion, String userManumalLanguage,
			String userManumalVersion, String swVersion, int count) {
		try {
			// Sets icon version, manual language and version, software version and count in one
			// statement, and leaves every path column untouched.
			String sql = "UPDATE "+ SERVICE_DEVICE_INFO_TBL +" SET "+F_MODEL_ICON_VERSION+"=?, "
					+F_USER_MANUMAL_LANGUAGE+"=?, "
					+F_USER_MANUMAL_VERSION+"=?, "
					+F_SW_VERSION+"=?, "
					+F_COUNT+"=? "
					+" WHERE "+F_MODEL_NAME+"=?"
					;
			TLog.d(TAG, "updateServiceInfo:"+sql);
			// Values bind to the placeholders in order, with the model name last for the WHERE
			// clause.
			Object[] objects = new Object[]{
					modelIconVersion,
					userManumalLanguage,
					userManumalVersion,
					swVersion,
					count,
					String.valueOf(modelName)
			};
			mSqliteDatabase.execSQL(sql, objects);
		} catch (Exception e) {
			TLog.e(TAG, "updateApkInfo"+e.toString());
		}
	}

	public void updateBinInfo(String modelName, String binVertion, String binPath) {
		try {
			// Writes the version and its path in one statement, so both change together or not at
			// all.
			String sql = "UPDATE "+ SERVICE_DEVICE_INFO_TBL +" SET "+F_APK_VERSION+"=?, "
					+F_APK_VERSION_PATH+"=? "
					+" WHERE "+F_MODEL_NAME+"=?"
					;
			Object[] objects = new Object[]{
					binVertion, binPath, String.valueOf(modelName)
			};
			mSqliteDatabase.execSQL(sql, objects);
		} catch (Exception e) {
			TLog.e(TAG, "updateApkInfo"+e.toString());
		}
	}

	public void updateModelIconInfo(String modelName, String modelIconVersion, String modelIconPath) {
		try {
			// Updates only the icon pair; the other columns of the matched row keep their values.
			String sql = "UPDATE "+ SERVICE_DEVICE_INFO_TBL +" SET "+F_MODEL_ICON_VERSION+"=?, "
					+F_MODEL_ICON_PATH+"=?"
					+" WHERE "+F_MODEL_NAME+"=?"
					;
			Object[] objects = new Object[]{
					modelIconVersion, modelIconPath, String.valueOf(modelName)
			};
			mSqliteDatabase.execSQL(sql, objects);
		} catch (Exception e) {
			TLog.e(TAG, "updateModelIconInfo"+e.toString());
		}
	}

	public void updateUserManumalInfo(String modelName, String userManumalLanguage, String userManumalVersion, String userManumalPath) {
		try {
			// Writes the manual's language, version and path together for every row with this
			// model name.
			String sql = "UPDATE "+ SERVICE_DEVICE_INFO_TBL +" SET "+F_USER_MANUMAL_LANGUAGE+"=?, "
					+F_USER_MANUMAL_VERSION+"=?, "
					+F_USER_MANUMAL_PATH+"=?"
					+" WHERE "+F_MODEL_NAME+"=?"
					;
			Object[] objects = new Object[]{
					userManumalLanguage, userManumalVersion, userManumalPath, String.valueOf(modelName)
			};
			mSqliteDatabase.execSQL(sql, objects);
		} catch (Exception e) {
			TLog.e(TAG, "updateUserManumalInfo"+e.toString());
		}
	}

	/**
	 * Rebuilds the software URL map. It starts from the entries rawQueryTask decoded for this
	 * model, adds or replaces the one for swUrl, serialises the whole map with Gson, and writes it
	 * with the new version and count. For a path to be readable later, swUrl must be one of the
	 * keys swUrl1 to swUrl19, because rawQueryTask looks up only those keys.
	 */
	public void updateSwInfo(String modelName, String swVersion, int count, String swUrl, String swUrlPath) {
		try {
			Map<String, String> map = new HashMap<>();
			// rawQueryTask returns an object even when no row matches, with its fields left unset.
			DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
			if (info != null) {
				// rawQueryTask fills only slots 1 to count, keyed swUrl1, swUrl2 and so on.
				// HashMap keeps one value per key, so slots that share a key collapse into one
				// entry.
				map.put(info.getSwUrl1(), info.getSwUrl1Path());
				map.put(info.getSwUrl2(), info.getSwUrl2Path());
				map.put(info.getSwUrl3(), info.getSwUrl3Path());
				map.put(info.getSwUrl4(), info.getSwUrl4Path());
				map.put(info.getSwUrl5(), info.getSwUrl5Path());
				map.put(info.getSwUrl6(), info.getSwUrl6Path());
				map.put(info.getSwUrl7(), info.getSwUrl7Path());
				map.put(info.getSwUrl8(), info.getSwUrl8Path());
				map.put(info.getSwUrl9(), info.getSwUrl9Path());
				map.put(info.getSwUrl10(), info.getSwUrl10Path());
				map.put(info.getSwUrl11(), info.getSwUrl11Path());
				map.put(info.getSwUrl12(), info.getSwUrl12Path());
				map.put(info.getSwUrl13(), info.getSwUrl13Path());
				map.put(info.getSwUrl14(), info.getSwUrl14Path());
				map.put(info.getSwUrl15(), info.getSwUrl15Path());
				map.put(info.getSwUrl16(), info.getSwUrl16Path());
				map.put(info.getSwUrl17(), info.getSwUrl17Path());
				map.put(info.getSwUrl18(), info.getSwUrl18Path());
				map.put(info.getSwUrl19(), info.getSwUrl19Path());
			}
			// Put last so it replaces any earlier path under the same key. For example, a stored
			// swUrl1 entry of /a, with swUrl1 and /b passed in, becomes /b.
			map.put(swUrl, swUrlPath);
			Gson gson = new Gson();
			String jsonStr = gson.toJson(map);

			String sql = "UPDATE "+ SERVICE_DEVICE_INFO_TBL +" SET "+F_SW_VERSION+"=?, "
					+F_COUNT+"=?, "
					+F_SW_URL_PATH+"=?"
					+" WHERE "+F_MODEL_NAME+"=?"
					;
			// count is stored as given. rawQueryTask later treats it as the number of slots to
			// read, and skips the whole map when count is below the map's entry count.
			Object[] objects = new Object[]{
					swVersion,
					count,
					jsonStr,
					String.valueOf(modelName)
			};
			mSqliteDatabase.execSQL(sql, objects);
		} catch (Exception e) {
			TLog.e(TAG, "updateSwInfo"+e.toString());
		}
	}

	/**
	 * Like the getters below, this finds the row by model name through rawQueryTask and returns
	 * one field. An unknown name gives that field unset rather than an error.
	 */
	public String getApkPtah(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getApkPtah = " + info.getApkVersionPath());
			return info.getApkVersionPath();
		}
		return "";
	}

	public String getApkVersion(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getApkVersion = " + info.getApkVersion());
			return info.getApkVersion();
		}
		return "";
	}

	public String getModelIconVersion(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getModelIconVersion = " + info.getModelIconVersion());
			return info.getModelIconVersion();
		}
		return "";
	}

	public String getModelIconPath(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, "  getModelIconPath " + info.getModelIconPath());
			return info.getModelIconPath();
		}
		return "";
	}

	public String getUserManumalLanguage(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getUserManumalLanguage = " + info.getUserManumalLanguage());
			return info.getUserManumalLanguage();
		}
		return "";
	}

	public String getUserManumalVersion(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getUserManumalVersion = " + info.getUserManumalVersion());
			return info.getUserManumalVersion();
		}
		return "";
	}

	public String getUserManumalPath(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, "  getUserManumalPath " + info.getUserManumalPath());
			return info.getUserManumalPath();
		}
		return "";
	}

	public String getSwUrlVersion(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getSwUrlVersion = " + info.getSwVersion());
			return info.getSwVersion();
		}
		return "";
	}

	/**
	 * Returns the count column as read by rawQueryTask, which is the number of software URL slots
	 * it fills.
	 */
	public int getSwUrlCount(String modelName) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			TLog.d(TAG, " getCount = " + info.getCount());
			return info.getCount();
		}
		return 0;
	}

	/**
	 * chooseCount picks slot 1 to 19. Any other value, such as 0 or 20, falls through the switch
	 * and returns the empty string, and a slot above the stored count was never filled by
	 * rawQueryTask.
	 */
	public String getSwUrlPath(String modelName, int chooseCount) {
		DbServiceDeviceInfo info = rawQueryTask(" WHERE "+F_MODEL_NAME+" =?", new String[]{String.valueOf(modelName)});
		if (info != null) {
			switch (chooseCount) {
				case 1:
					return info.getSwUrl1Path();
				case 2:
					return info.getSwUrl2Path();
				case 3:
					return info.getSwUrl3Path();
				case 4:
					return info.getSwUrl4Path();
				case 5:
					return info.getSwUrl5Path();
				case 6:
					return info.getSwUrl6Path();
				case 7:
					return info.getSwUrl7Path();
				case 8:
					return info.getSwUrl8Path();
				case 9:
					return info.getSwUrl9Path();
				case 10:
					return info.getSwUrl10Path();
				case 11:
					return info.getSwUrl11Path();
				case 12:
					return info.getSwUrl12Path();
				case 13:
					return info.getSwUrl13Path();
				case 14:
					return info.getSwUrl14Path();
				case 15:
					return info.getSwUrl15Path();
				case 16:
					return info.getSwUrl16Path();
				case 17:
					return info.getSwUrl17Path();
				case 18:
					return info.getSwUrl18Path();
				case 19:
					return info.getSwUrl19Path();
			}
		}
		return "";
	}

	/**
	 * Builds one DbServiceDeviceInfo from the rows matching condition, which is appended after the
	 * SELECT and starts with WHERE in every caller; args bind its placeholders in order. Columns
	 * are looked up by name, so their order in the table does not matter here. The object is
	 * returned even if no row matches or an exception stops the mapping midway, carrying whatever
	 * fields were set by then.
	 */
	private DbServiceDeviceInfo rawQueryTask(String condition, String[] args) {
		DbServiceDeviceInfo info = new DbServiceDeviceInfo();
		try {
			String rawSql;
			if (!TextUtils.isEmpty(condition)) {
				rawSql = "SELECT * FROM "+SERVICE_DEVICE_INFO_TBL+" "+condition;
			} else {
				rawSql = "SELECT * FROM "+SERVICE_DEVICE_INFO_TBL+" ";
			}
			Cursor cursor;
			if ((cursor = mSqliteDatabase.rawQuery(rawSql, args)) != null) {
				try {
					if (cursor.moveToFirst()) {
						// Each row overwrites the same object, so when several rows share a name,
						// the last one read wins.
						do {
							int index = cursor.getColumnIndex(F_MODEL_NAME);
							String modelName = cursor.getString(index);
							info.setModelName(modelName);

							index = cursor.getColumnIndex(F_APK_VERSION);
							String apkVersion = cursor.getString(index);
							info.setApkVersion(apkVersion);

							index = cursor.getColumnIndex(F_APK_VERSION_PATH);
							String apkVersionPath = cursor.getString(index);
							info.setApkVersionPath(apkVersionPath);

							index = cursor.getColumnIndex(F_MODEL_ICON_VERSION);
							String modelIconVersion = cursor.getString(index);
							info.setModelIconVersion(modelIconVersion);

							index = cursor.getColumnIndex(F_MODEL_ICON_PATH);
							String modelIconPath = cursor.getString(index);
							info.setModelIconPath(modelIconPath);

							index = cursor.getColumnIndex(F_USER_MANUMAL_LANGUAGE);
							String userManumalLanguage = cursor.getString(index);
							info.setUserManumalLanguage(userManumalLanguage);

							index = cursor.getColumnIndex(F_USER_MANUMAL_VERSION);
							String userManumalVersion = cursor.getString(index);
							info.setUserManumalVersion(userManumalVersion);

							index = cursor.getColumnIndex(F_USER_MANUMAL_PATH);
							String userManumalPath = cursor.getString(index);
							info.setUserManumalPath(userManumalPath);

							index = cursor.getColumnIndex(F_SW_VERSION);
							String swVersion = cursor.getString(index);
							info.setSwVersion(swVersion);

							index = cursor.getColumnIndex(F_COUNT);
							int count = cursor.getInt(index);
							info.setCount(count);

							index = cursor.getColumnIndex(F_SW_URL_PATH);
							String swJsonStr = cursor.getString(index);
							Gson gson = new Gson();
							// SW_URL_PATH holds the JSON written by updateSwInfo. The column is
							// NULL right after addModelName, Gson then returns a null map, and the
							// slot fields stay unset.
							Map<String, String> swMap = gson.fromJson(swJsonStr, Map.class);
							if (swMap != null) {
								int mapSize = swMap.size();
								// Slots are filled only when count is positive and at least the
								// map's entry count. For example, count 3 with a two-entry map
								// fills slots 1 to 3, and slot 3's path is null if swUrl3 is
								// absent; count 1 with two entries fills none. Values of i above
								// 19 match no case and set nothing.
								if (count > 0 && count >= mapSize) {
									for (int i = 1; i <= count; i++) {
										switch (i) {
											case 1:
												// The slot's key is always set to the fixed name
												// swUrlN, not read from the JSON; only the path
												// comes from the map.
												info.setSwUrl1("swUrl1");
												info.setSwUrl1Path(swMap.get("swUrl1"));
												break;
											case 2:
												info.setSwUrl2("swUrl2");
												info.setSwUrl2Path(swMap.get("swUrl2"));
												break;
											case 3:
												info.setSwUrl3("swUrl3");
												info.setSwUrl3Path(swMap.get("swUrl3"));
												break;
											case 4:
												info.setSwUrl4("swUrl4");
												info.setSwUrl4Path(swMap.get("swUrl4"));
												break;
											case 5:
												info.setSwUrl5("swUrl5");
												info.setSwUrl5Path(swMap.get("swUrl5"));
												break;
											case 6:
												info.setSwUrl6("swUrl6");
												info.setSwUrl6Path(swMap.get("swUrl6"));
												break;
											case 7:
												info.setSwUrl7("swUrl7");
												info.setSwUrl7Path(swMap.get("swUrl7"));
												break;
											case 8:
												info.setSwUrl8("swUrl8");
												info.setSwUrl8Path(swMap.get("swUrl8"));
												break;
											case 9:
												info.setSwUrl9("swUrl9");
												info.setSwUrl9Path(swMap.get("swUrl9"));
												break;
											case 10:
												info.setSwUrl10("swUrl10");
												info.setSwUrl10Path(swMap.get("swUrl10"));
												break;
											case 11:
												info.setSwUrl11("swUrl11");
												info.setSwUrl11Path(swMap.get("swUrl11"));
												break;
											case 12:
												info.setSwUrl12("swUrl12");
												info.setSwUrl12Path(swMap.get("swUrl12"));
												break;
											case 13:
												info.setSwUrl13("swUrl13");
												info.setSwUrl13Path(swMap.get("swUrl13"));
												break;
											case 14:
												info.setSwUrl14("swUrl14");
												info.setSwUrl14Path(swMap.get("swUrl14"));
												break;
											case 15:
												info.setSwUrl15("swUrl15");
												info.setSwUrl15Path(swMap.get("swUrl15"));
												break;
											case 16:
												info.setSwUrl16("swUrl16");
												info.setSwUrl16Path(swMap.get("swUrl16"));
												break;
											case 17:
												info.setSwUrl17("swUrl17");
												info.setSwUrl17Path(swMap.get("swUrl17"));
												break;
											case 18:
												info.setSwUrl18("swUrl18");
												info.setSwUrl18Path(swMap.get("swUrl18"));
												break;
											case 19:
												info.setSwUrl19("swUrl19");
												info.setSwUrl19Path(swMap.get("swUrl19"));
												break;
										}
									}
								}
							}
							// Leaves the loop on the last row; moveToNext would also return false
							// there.
							if (cursor.isLast()) {
								break;
							}
						} while(cursor.moveToNext());
					}
				} finally {
					// Closes the cursor even if mapping a row throws; the outer catch then logs
					// that error.
					if (!cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			TLog.e(TAG, "rawQueryTask " + e.toString());
		}
		return info;
	}

	/**
	 * True whenever one or more rows carry the model name. An empty or null name returns false
	 * without querying.
	 */
	public boolean hasOnlyId(String modelName) {
		if (TextUtils.isEmpty(modelName)) {
			return false;
		}
		String whereStr = " WHERE "+F_MODEL_NAME+"=?";
		return hasCount(whereStr, new String[]{modelName});
	}

	private boolean hasCount(String whereStr, String[] args) {
		long cnt = 0;
		try {
			// whereStr is appended directly, so it must begin with a space, as the caller's string
			// does.
			String sql = "SELECT COUNT(*) FROM "+SERVICE_DEVICE_INFO_TBL + whereStr;
			Cursor cursor = mSqliteDatabase.rawQuery(sql, args);
			if (cursor != null) {
				// COUNT(*) yields exactly one row, so moveToFirst followed by getLong(0) reads the
				// total.
				cursor.moveToFirst();
				cnt = cursor.getLong(0);
				cursor.close();
				if (cnt != 0) {
					return true;
				}
			}
		} catch (Exception e) {
			TLog.e(TAG, " hasCount " + e.toString());
		}
		return false;
	}


	/**
	 * Empties the table but keeps its structure. Afterwards each model name must be added again
	 * before updates have any effect.
	 */
	public void deleteAllData() {
		try {
			String sql = "DELETE FROM "+SERVICE_DEVICE_INFO_TBL;
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
			TLog.e(TAG, " deleteAllData " + e.toString());
		}
	}


	/**
	 * Replaces any previously set listener; passing null clears it.
	 */
	public void setOnCacheDataChange(OnCacheDataChange onCacheDataChange) {
		this.onCacheDataChange = onCacheDataChange;
	}

	/**
	 * Callback that carries a single int count to a registered listener.
	 */
	public interface OnCacheDataChange{
		void dataChange(int count);
	}


	//update from version 1 to version 2
	private void upgrade1To2(SQLiteDatabase db) { }

}
