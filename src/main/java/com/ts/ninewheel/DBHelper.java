/*
 * Opens score1.sqlite at schema version 1 through SQLiteOpenHelper and creates the needs table on
 * first use. Every column except _id is declared text, so counts are stored as strings.
 */
package com.ts.ninewheel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "score1.sqlite";
	// Database Version
	private static final int DATABASE_VERSION = 1;
	
	private static final String DATABASE_CREATE = "create table needs "
			+ "(_id integer primary key autoincrement, name text not null, games_played text not null, games_win text not null, games_draw text not null, hands_played text not null);";
	
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DBHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS bookmark");
		onCreate(db);
	}

}
