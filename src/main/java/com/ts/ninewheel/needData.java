/*
 * Keeps an in-memory copy of the needs table, one need per row, and reaches the database through a
 * fresh DBHelper connection on each call. getNeed, getNeeds and addNewRecord run select * and pass
 * the cursor to fillValues, so callers read listNeeds and recID after the call instead of a return
 * value. updateScore and deletePlayer change rows by _id without touching the lists, so a later
 * load is needed to see their effect.
 */
package com.ts.ninewheel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class needData {
    /**
     * Rows from the last load in cursor order, cleared and rebuilt by every fillValues call.
     */
    public List<need> listNeeds = new ArrayList<need>();
    /**
     * Each loaded row's _id as text, in the same order as listNeeds.
     */
    List<String> recID = new ArrayList<String>();
    String dbPath;
    Context context;
    /**
     * Holds the _id of the last row fillValues read.
     */
    int id;

    /**
     * Same statement as DBHelper's create, run when the select fails with an SQLiteException.
     */
    String CREATE_TABLE_NEEDS = "create table needs (_id integer primary key autoincrement, name text not null, games_played text not null, games_win text not null, games_draw text not null, hands_played text not null);";

    /**
     * One row of needs with the text count columns held as ints.
     */
    public class need {
        public int id;
        public String name;
        public int games_played;
        public int games_win;
        public int games_draw;
        public int hands_played;


        public need(){

        }

        /**
         * Copies every field, so changing the copy leaves the source row as it was.
         */
        public need(need aCopy){
            this.id = aCopy.id;
            this.name = aCopy.name;
            this.games_played = aCopy.games_played;
            this.games_win = aCopy.games_win;
            this.games_draw = aCopy.games_draw;
            this.hands_played = aCopy.hands_played;
        }
    }

    public needData(Context context) {
        super();
        this.context = context;
    }

    /**
     * Turns each cursor row into a need by matching column names case-insensitively, so column
     * order does not matter and unknown columns are skipped. If Integer.parseInt throws on a
     * non-numeric count, that row is not added and listNeeds keeps only the rows read before it.
     */
    void fillValues(Cursor lCursor)
    {
        lCursor.moveToFirst();
        int col = lCursor.getColumnCount();
        listNeeds.clear();
        recID.clear();

        // After moveToNext passes the last row the position equals getCount, which ends the loop.
        while (lCursor.getPosition() < lCursor.getCount()){
            need mneed = new need();
            for (int i=0; i < col; i++){
                String col_name = lCursor.getColumnName(i);
                // strip a single leading space from the stored value
                String field_value = lCursor.getString(i);
                // The isEmpty test keeps charAt(0) from failing on an empty value; a stored " 12"
                // becomes "12", but "  12" keeps one space and parseInt throws.
                if (!field_value.isEmpty() && field_value.charAt(0)==' ')
                {
                    field_value = field_value.substring(1);
                }

                if (col_name.equalsIgnoreCase("name"))
                {
                    mneed.name = field_value;
                }
                else if (col_name.equalsIgnoreCase("games_played"))
                {
                    mneed.games_played = Integer.parseInt(field_value);
                }
                else if (col_name.equalsIgnoreCase("games_win"))
                {
                    mneed.games_win = Integer.parseInt(field_value);
                }
                else if (col_name.equalsIgnoreCase("games_draw"))
                {
                    mneed.games_draw = Integer.parseInt(field_value);
                }
                else if (col_name.equalsIgnoreCase("hands_played"))
                {
                    mneed.hands_played = Integer.parseInt(field_value);
                }
                else if (col_name.equalsIgnoreCase("_id"))
                {
                    // The id field ends up holding the last row's _id.
                    id = Integer.parseInt(field_value);
                    mneed.id = id;
                    recID.add(field_value);
                }
            }
            listNeeds.add(mneed);
            lCursor.moveToNext();
        }
    }
    /**
     * Opens a writable connection and reloads every row through fillValues; on an SQLiteException
     * it creates the table and leaves the lists as they were. Other exceptions are swallowed, and
     * the connection is closed either way.
     */
    public void getNeed(String lname){
        // open database
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            Cursor c=null;
            try {
                c = db.rawQuery("select * from needs", new String[0]);
                if (c != null){
                    fillValues(c);
                }

            }
            catch (SQLiteException se) {
                // table missing: create it
                db.execSQL(CREATE_TABLE_NEEDS);
            }

            if (c != null) {
                c.close();
            }

        }
        catch (Exception err) {

        }
        if (db != null) db.close();
    }
    /**
     * Same steps as getNeed: reloads listNeeds and recID from every row of needs.
     */
    public void getNeeds(){
        // open database
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            Cursor c=null;
            try {
                c = db.rawQuery("select * from needs", new String[0]);
                if (c != null){
                    fillValues(c);
                }

            }
            catch (SQLiteException se) {
                // table missing: create it
                db.execSQL(CREATE_TABLE_NEEDS);
            }

            if (c != null) {
                c.close();
            }

        }
        catch (Exception err) {

        }
        if (db != null) db.close();
    }


    //add new row to table
    public void addNewRecord(SQLiteDatabase mdb, need player){
        // Uses the caller's connection when one is passed and closes only a connection it opened
        // itself, so a passed-in mdb stays open for the caller.
        boolean bClose = false;
        if (mdb == null) {
            DBHelper dbHelper = new DBHelper(context);
            mdb = dbHelper.getWritableDatabase();
            bClose = true;
        }

        // A failed insert is swallowed; endTransaction without setTransactionSuccessful rolls it
        // back, and the reload below still runs.
        mdb.beginTransaction();
        try {
            // The values are positional, in schema column order, with player.id first. A null name
            // is stored as the text "null" because of String.valueOf.
            mdb.execSQL("INSERT INTO needs VALUES(?,?,?,?,?,?)", new Object[] {player.id, String.valueOf(player.name),
                    String.valueOf(player.games_played), String.valueOf(player.games_win),
                    String.valueOf(player.games_draw), String.valueOf(player.hands_played)});
            mdb.setTransactionSuccessful();
        }
        catch (SQLiteException ex) {
        }
        mdb.endTransaction();

        // Reloads so listNeeds includes the new row, or only the old rows if the insert failed.
        Cursor c = mdb.rawQuery("select * from needs", new String[0]);
        if (c != null){
            fillValues(c);
            c.close();
        }

        if ((bClose == true) && (mdb != null))
        {
            mdb.close();
        }
    }

    /**
     * Rewrites all five data columns of the row whose _id equals updateData.id; an unknown id
     * changes nothing. An exception skips setTransactionSuccessful, so endTransaction rolls the
     * update back.
     */
    public void updateScore(need updateData) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {

            String sql = "UPDATE needs " + "SET name=?," + " games_played=?" +
                    ",games_win=?" +
                    ",games_draw=?" +
                    ",hands_played=?" +
                    " " + "where _id=?";
            db.beginTransaction();
            db.execSQL(sql, new Object[] {String.valueOf(updateData.name), String.valueOf(updateData.games_played),
                    String.valueOf(updateData.games_win), String.valueOf(updateData.games_draw),
                    String.valueOf(updateData.hands_played), updateData.id});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        }
        if (db != null) {
            // endTransaction has to run before close, and it commits only if
            // setTransactionSuccessful was reached.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * index is an _id value, not a position in listNeeds; for example deletePlayer(7) removes the
     * row with _id 7. The lists keep that row until the next load.
     */
    public void deletePlayer(int index) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {

            String sql = "DELETE FROM needs where (_id=" + index + ")";
            db.beginTransaction();
            db.execSQL(sql);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        }
        if (db != null) {
            db.endTransaction();
            db.close();
        }
    }

}
