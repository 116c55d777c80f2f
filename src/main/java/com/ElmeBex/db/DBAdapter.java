/*
 * Wraps one SQLite file behind a static connection. open() asks the helper for a writable database
 * and stores it where every adapter's query and selectquery read it, and close() shuts that same
 * connection.
 */
package com.ElmeBex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite cache. Every adapter works on one shared connection, so a query through any
 * adapter reaches the database that the last open() opened. Podcast_List creates the tables.
 */
public class DBAdapter {
	private static final String DATABASE_NAME = "ElmeBex.db";
	private static final int DATABASE_VERSION = 1;

	private static SQLiteDatabase db;
	private DatabaseHelper DBHelper;

	public DBAdapter(Context ctx) {
		DBHelper = new DatabaseHelper(ctx);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Left empty, so opening creates the file but no tables; a table must exist before any
		 * statement names it.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DBAdapter open() {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (db != null) {
			db.close();
		}
	}

	// runs a statement that returns no rows
	public void query(String sql) {
		// Fails with a NullPointerException if no adapter has called open() yet, since db is still
		// null.
		db.execSQL(sql);
	}

	public Cursor selectquery(String sql) {
		return db.rawQuery(sql, null);
	}
}
