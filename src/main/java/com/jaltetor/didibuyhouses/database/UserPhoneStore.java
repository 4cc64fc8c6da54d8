/*
 * Reads and writes the one stored phone number in the user table, with all instances sharing a
 * single database helper kept in application state.
 */
package com.jaltetor.didibuyhouses.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltetor.didibuyhouses.service.DiDiBuyHousesApplcation;

public final class UserPhoneStore {

	private DatabaseHelper dbHelper;

	/**
	 * Reuses the helper from application state and creates and stores one on first use.
	 */
	public UserPhoneStore(Context context) {
		dbHelper = DiDiBuyHousesApplcation.AppState.dbHelper;
		if (null == dbHelper) {
			dbHelper = new DatabaseHelper(context);
			DiDiBuyHousesApplcation.AppState.dbHelper = dbHelper;
		}
	}

	/**
	 * 设置电话号码
	 */
	public final int setPhone(String userPhone) {
		SQLiteDatabase localSQLiteDatabase = dbHelper.getWritableDatabase();
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("userPhone", userPhone);
		// Updates only the seeded row with _id 1; the result is the number of rows changed, 0 or
		// 1.
		int result = localSQLiteDatabase.update("user", localContentValues, "_id=?",
				new String[] { String.valueOf(1) });
		localSQLiteDatabase.close();
		return result;
	}

	/**
	 * 获取电话号码
	 */
	public final String getPhone() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The phone is read from the first row returned, which on a new database holds the empty
		// seed value.
		Cursor cursor = db.query("user", null, null, null, null, null, null);
		cursor.moveToFirst();
		String result = cursor.getString(cursor.getColumnIndex("userPhone"));
		cursor.close();
		db.close();
		return result;
	}

}
