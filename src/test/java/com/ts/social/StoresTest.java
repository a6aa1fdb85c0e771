/*
 * Robolectric tests, each on a fresh AppActivity, of usageDB's key-value table, needData's player
 * table opened through DBHelper, and TiddaUser1.getAds when its request fails. The two SQLite
 * stores live at the paths that AppActivity's onCreate sets.
 */
package com.ts.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.ts.ninewheel.DBHelper;
import com.ts.ninewheel.needData;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two SQLite stores, at the paths that AppActivity sets, and a failed server request. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    AppActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void keyValueStoreInsertsDefaultAndReadsUpdate() {
        // The first read of a missing key inserts "10". The second read ignores its default of
        // "50" and returns the stored value.
        assertEquals("10", usageDB.getValue("coins", "10"));
        assertEquals("10", usageDB.getValue("coins", "50"));
        usageDB.updateValue("coins", "25");
        assertEquals("25", usageDB.getValue("coins", "50"));
    }

    @Test
    public void playerRecordIsAddedUpdatedAndDeleted() {
        needData players = new needData(activity);
        needData.need ann = players.new need();
        ann.id = 7;
        ann.name = "Ann";
        ann.games_played = 3;
        ann.games_win = 1;
        players.addNewRecord(null, ann);

        // getNeeds refills listNeeds from the table, so its size and fields show what was stored.
        players.getNeeds();
        assertEquals(1, players.listNeeds.size());
        assertEquals("Ann", players.listNeeds.get(0).name);
        assertEquals(3, players.listNeeds.get(0).games_played);

        // Id 7 is taken, so this insert fails; the caller's database must not be left in its
        // transaction.
        SQLiteDatabase db = new DBHelper(activity).getWritableDatabase();
        players.addNewRecord(db, ann);
        assertFalse(db.inTransaction());
        db.close();

        ann.games_win = 2;
        players.updateScore(ann);
        // Looking a player up by name also refills listNeeds, here with Ann's row at index 0.
        players.getNeed("Ann");
        assertEquals(2, players.listNeeds.get(0).games_win);

        // Deletion goes by id, 7, not by name.
        players.deletePlayer(7);
        players.getNeeds();
        assertTrue(players.listNeeds.isEmpty());
    }

    @Test
    public void failedAdsRequestLeavesNoSuccess() {
        // No game server runs in this test.
        TiddaUser1 user = new TiddaUser1();
        // The request fails and getAds catches the exception. status stays "" and listAds stays
        // empty, because both are set only after a success reply.
        user.getAds("slot7", 2);
        assertNotEquals("success", user.status);
        assertTrue(user.listAds.isEmpty());
    }
}
