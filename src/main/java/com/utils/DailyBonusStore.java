/*
 * Stores daily-bonus collections in a SQLite table whose four TEXT columns are named by keys read
 * from ScreenConfig. insert writes one row from a map keyed by those names, and getAll returns
 * every row as such a map, oldest first by _id. The same column array builds the table, the
 * inserts and the query, so all three stay in step.
 */
package com.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyBonusStore extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "daily_bonus.db";
	private static final String TABLE_NAME = "collected";
	private final String[] columns;

	public DailyBonusStore(Context context) {
		super(context, DATABASE_NAME, null, 1);
		ScreenConfig config = ScreenConfig.getInstance();
		// These names are fixed when the table is first created, so an existing database only
		// matches them while ScreenConfig's keys stay the same.
		columns = new String[] { config.dateKey, config.monthKey, config.yearKey, config.dayKey };
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String column : columns) {
			sql.append(", ").append(column).append(" TEXT NOT NULL");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored row before the table is rebuilt.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public synchronized void insert(HashMap<String, String> row) {
		ContentValues values = new ContentValues();
		for (String column : columns) {
			// A key missing from the map puts null, which the NOT NULL columns reject;
			// SQLiteDatabase.insert then returns -1 instead of throwing, and no row is stored.
			values.put(column, row.get(column));
		}
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	public synchronized ArrayList<HashMap<String, String>> getAll() {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, columns, null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < columns.length; i++) {
					// Index i matches columns[i] because the query projects the columns in the
					// same order.
					row.put(columns[i], cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}
}
