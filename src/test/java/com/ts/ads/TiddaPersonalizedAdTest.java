/*
 * Robolectric tests of the interstitial rotation that AppActivity starts. They cover fetching the
 * rotation from a local game server and saving it to netAds, parsing stored JSON configs, and
 * ShowFSAd6 stepping through the list and falling back to the other network. The tests share
 * static state (bInitFullScreenAds, adFlag, the impression counters and AppActivity.adUtiltiy), so
 * each test sets what it depends on first. Background work is awaited by sleeping and idling the
 * main looper.
 */
package com.ts.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.ts.nw.FSAds;
import com.ts.social.TiddaUtility;
import com.ts.social.usageDB;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TiddaPersonalizedAdTest {

    /**
     * Every test seeds and reads the same netAds preferences that the app writes.
     */
    static SharedPreferences netAds() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("netAds", Context.MODE_PRIVATE);
    }

    @Test
    public void startUpFetchesAndSavesTheRotation() throws Exception {
        // Left false, start-up fetches the rotation from the game server. The fallback tests set
        // it to true so the stored rotation is kept.
        TiddaPersonalizedAd.bInitFullScreenAds = false;
        // The assertions below expect this server's reply to arrive as adFlag 2 and the list [1,
        // 0, 1].
        HttpServer server = GameServer.start(2, 1, 0, 1);
        try {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            // Polls at most 500 times at 20 ms, about ten seconds, idling the main looper so
            // posted callbacks run, until the rotation has been saved.
            for (int i = 0; i < 500 && !netAds().contains("interestitialads"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertSame(activity, FSAds.theActivity);
            assertEquals(activity.getDatabasePath("score1.sqlite").getPath(), usageDB.dbPath);
            assertSame(FSAds.layout, FSAds.adLayout.getParent());
            // The Chartboost interstitial here is cached as soon as cache() is called, so this
            // holds once init has run.
            assertTrue(AppActivity.adUtiltiy.chartboostInterstitial.isCached());
            assertEquals(Arrays.asList(1, 0, 1), AppActivity.adUtiltiy.listFSAds);
            assertEquals(Arrays.asList(1, 0, 1), TiddaPersonalizedAd.getAdList(activity, "interestitialads"));
            assertEquals(2, TiddaPersonalizedAd.adFlag);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void storedConfigIsReadInOrder() {
        // A stored config is JSON with a list and one number: f feeds adFlag and t feeds
        // adRefreshInterval, as the assertions show.
        netAds().edit()
                .putString("interestitialads", "{\"list\":[2,0,1],\"f\":3}")
                .putString("bannerads", "{\"list\":[1],\"t\":45}")
                .commit();
        Activity a = Robolectric.buildActivity(Activity.class).get();

        assertEquals(Arrays.asList(2, 0, 1), TiddaPersonalizedAd.getAdList(a, "interestitialads"));
        assertEquals(3, TiddaPersonalizedAd.adFlag);
        assertEquals(Arrays.asList(1), TiddaPersonalizedAd.getAdList(a, "bannerads"));
        assertEquals(45, TiddaPersonalizedAd.adRefreshInterval);
        // A key with nothing stored gives an empty list rather than null.
        assertTrue(TiddaPersonalizedAd.getAdList(a, "videoads").isEmpty());
    }

    @Test
    public void rotationFallsBackWhenTheSlotHasNoAd() {
        // No fetch from the server: the stored rotation, AdMob then Chartboost, stays in force.
        TiddaPersonalizedAd.bInitFullScreenAds = true;
        netAds().edit().putString("interestitialads", "{\"list\":[0,1],\"f\":1}").commit();
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TiddaPersonalizedAd ads = AppActivity.adUtiltiy;
        // The counters are static and carry over from earlier tests, so the test compares against
        // these baselines rather than against zero.
        int adb = TiddaUtility.adbImpressions;
        int cb = TiddaUtility.cbImpressions;

        // The list has two slots, so the third call lands on AdMob's slot again.
        assertTrue(ads.ShowFSAd6());
        assertEquals(adb + 1, TiddaUtility.adbImpressions);
        assertTrue(ads.ShowFSAd6());
        assertEquals(cb + 1, TiddaUtility.cbImpressions);
        // AdMob's next ad has not loaded yet (the main looper has not run), so its slot falls
        // back to Chartboost.
        assertTrue(ads.ShowFSAd6());
        assertEquals(adb + 1, TiddaUtility.adbImpressions);
        assertEquals(cb + 2, TiddaUtility.cbImpressions);
        // netAds already holds cb + 2, so each show saves the counts by itself, with no separate
        // save call here.
        assertEquals(cb + 2, netAds().getInt("cbImpressions", 0));

        // With an empty rotation, ShowFSAd6 shows nothing and returns false.
        ads.listFSAds = new ArrayList<Integer>();
        assertFalse(ads.ShowFSAd6());
    }

    @Test
    public void fallbackEndsAfterInitWithAShorterList() throws Exception {
        TiddaPersonalizedAd.bInitFullScreenAds = true;
        // Five slots: AdMob, Chartboost, Chartboost, AdMob, AdMob.
        netAds().edit().putString("interestitialads", "{\"list\":[0,1,1,0,0],\"f\":1}").commit();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        TiddaPersonalizedAd ads = AppActivity.adUtiltiy;
        // Init again: no Chartboost ad is cached and AdMob's load has not answered. Slot 0 fails,
        // and the fallback shows Chartboost from slot 2 once slot 1 has cached it.
        ads.InitFSAd6("slot7", activity, true, "", "", "", "");
        assertTrue(ads.ShowFSAd6());

        // Init with a stored list shorter than the fallback's next slot, and only AdMob in it.
        netAds().edit().putString("interestitialads", "{\"list\":[0,0],\"f\":1}").commit();
        ads.InitFSAd6("slot7", activity, true, "", "", "", "");
        // On a thread of its own, so that a fallback that never ends fails the test.
        boolean[] shown = {true};
        Thread show = new Thread(() -> shown[0] = ads.ShowFSAd6());
        show.setDaemon(true);
        show.start();
        show.join(10000);
        // Passes only if the thread finished within the ten-second join and ShowFSAd6 returned
        // false.
        assertFalse(show.isAlive() || shown[0]);
    }
}
