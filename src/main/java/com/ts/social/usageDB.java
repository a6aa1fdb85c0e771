/*
 * Stores and reads string values by key in a single SQLite table named keyvalue, opened straight
 * from the file path in dbPath. getValue opens the database, queries the key and uses fillValues
 * to pick the value and note row ids in the shared recID list. Depending on that list it then
 * inserts a default row, deletes extra rows or keeps the result. setPath must run before getValue
 * or updateValue, since each call opens and closes its own connection from that path. DBHelper
 * creates or rebuilds the same table under DATABASE_NAME.
 */
package com.ts.social;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class usageDB {

    /**
     * Passed to the SQLiteOpenHelper constructor in DBHelper; init overwrites it.
     */
    public static String DATABASE_NAME = "score";

    public static void setPath(String fullPath) {
        dbPath = fullPath;
    }

    /**
     * Read by getDatabase on every call, so it must be set through setPath first.
     */
    public static String dbPath;

    static Context context;

    public static void init(Context ctx, String name) {
        context = ctx;
        DATABASE_NAME = name;
    }

    /**
     * Shared scratch list: each fillValues call clears and refills it, and getValue reads it right
     * after, so calls must not overlap.
     */
    static List<String> recID = new ArrayList<>();

    static String CREATE_TABLE_KEYVALUE = "create table keyvalue (id integer primary key autoincrement, key text not null, value text not null);";

    /**
     * Walks the rows from the first one, recording each row's id and keeping the value of the
     * first row whose key matches mKey ignoring case and whose value is not empty. Rows after that
     * match are not visited, so recID holds the ids of the rows up to and including the match. An
     * empty result leaves recID empty, which getValue treats as a missing key.
     */
    static String fillValues(Cursor cursor, String mKey) {
        cursor.moveToFirst();
        int numColumns = cursor.getColumnCount();
        String value = "";
        String key = "";
        recID.clear();
        while (cursor.getPosition() < cursor.getCount()) {
            for (int i = 0; i < numColumns; i++) {
                String columnName = cursor.getColumnName(i);
                String columnValue = cursor.getString(i);
                if (columnName.equalsIgnoreCase("key")) key = columnValue;
                if (columnName.equalsIgnoreCase("value") && key.equalsIgnoreCase(mKey)) {
                    value = columnValue;
                    break;
                }
                if (columnName.equalsIgnoreCase("id")) recID.add(columnValue);

            }
            // For example, matching rows with ids 4 and 9, where row 4 has value "", leave recID
            // as [4, 9] and return row 9's value.
            if (value.compareToIgnoreCase("") != 0) break;
            cursor.moveToNext();
        }
        return value;
    }

    /**
     * Creates the keyvalue table on first open; onUpgrade drops and recreates it, losing every
     * stored pair.
     */
    public class DBHelper extends SQLiteOpenHelper {
        // Database Version
        private static final int DATABASE_VERSION = 1;
        // Database creation sql statement
        public static final String DATABASE_CREATE = "create table keyvalue (id integer primary key autoincrement, key text not null, value text not null);";

        public DBHelper(Context ctx) {
            super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldversion, int newVersion) {
            Log.w(DBHelper.class.getName(),
                    "Upgrading database from version " + oldversion + " to "
                            + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS keyvalue");
            onCreate(db);
        }
    }

    public static SQLiteDatabase getDatabase() {
        return SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    /**
     * Returns the stored value for key, or defaultValue if the database cannot be opened, the
     * stored value is empty or an error is swallowed below; a missing key is inserted with
     * defaultValue.
     */
    public static String getValue(String key, String defaultValue) {
        Cursor cursor = null;
        String query = "select * from keyvalue where key=?";
        SQLiteDatabase database = null;
        String value = "";
        try {
            database = getDatabase();
        } catch (Exception e) {
            return defaultValue;
        }
        try {
            try {
                cursor = database.rawQuery(query, new String[]{String.valueOf(key)});
                if (cursor != null)
                    value = fillValues(cursor, key);
            } catch (SQLiteException ex) {
                // table does not exist yet
                database.execSQL(CREATE_TABLE_KEYVALUE);
                // Reached when the query fails, for example before the table exists; the key is
                // then added with defaultValue.
                value = addNewRecord(database, key, defaultValue);
            }
            // With recID [4, 9, 12], ids 9 and 12 are deleted inside one transaction and row 4 is
            // kept; with recID empty, the key is inserted.
            if (recID.size() > 1) {

                database.beginTransaction();
                for (int idx = 1; idx < recID.size(); ++idx) {
                    String id = recID.get(idx);
                    if (!id.equalsIgnoreCase("")) {
                        String delete = "DELETE FROM keyvalue WHERE id=" + id;
                        database.execSQL(delete);
                    }
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                // Overwrites the stored value with defaultValue, while this call still returns the
                // value read above.
                updateValue(key, defaultValue);
            } else if (recID.size() == 0)
                value = addNewRecord(database, key, defaultValue);

            if (cursor != null) cursor.close();
        } catch (Exception e) {
        }
        // Runs even when the block above threw, because that exception is caught and ignored.
        database.close();

        if (value.compareToIgnoreCase("") != 0) return value;
        return defaultValue;
    }

    /**
     * Inserts the pair in a transaction, then re-reads the whole table through fillValues. The
     * returned value comes from the first matching row with a non-empty value, and recID is
     * refilled as a side effect.
     */
    static String addNewRecord(SQLiteDatabase database, String key, String defaultValue) {
        database.beginTransaction();
        String add = "INSERT INTO keyvalue VALUES(null, ? , ?)";
        database.execSQL(add, new Object[]{String.valueOf(key), String.valueOf(defaultValue)});
        database.setTransactionSuccessful();
        database.endTransaction();
        String query = "select * from keyvalue";
        Cursor cursor = database.rawQuery(query, new String[]{});
        String value = defaultValue;
        if (cursor != null) {
            value = fillValues(cursor, key);
            cursor.close();
        }


        return value;
    }

    /**
     * Sets value on every row whose key equals key, using its own connection.
     */
    public static void updateValue(String key, String value) {
        SQLiteDatabase database = null;
        try {
            database = getDatabase();
            database.beginTransaction();
            String update = "UPDATE keyvalue SET " + "value=? where key=?";
            database.execSQL(update, new Object[]{String.valueOf(value), String.valueOf(key)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
        }
        // If setTransactionSuccessful was not reached, ending the transaction rolls the update
        // back.
        if (database != null) {
            database.endTransaction();
            database.close();
        }
    }
}
