/*
 * Creates the app's SQLite database, version 1, with a single user table.
 */
package com.jaltetor.didibuyhouses.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * 构造函数,创建数据库
	 * 
	 * @param context
	 *            上下文对象
	 */
	public DatabaseHelper(Context context) {
		super(context, "ddbuyhouses.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Seeds one row with an empty phone, which AUTOINCREMENT gives _id 1, so later updates of
		// row 1 find a row.
		db.execSQL("create table user(_id INTEGER PRIMARY KEY AUTOINCREMENT, userPhone VARCHAR(256))");
		ContentValues cv = new ContentValues();
		cv.put("userPhone", "");
		db.insert("user", null, cv);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
