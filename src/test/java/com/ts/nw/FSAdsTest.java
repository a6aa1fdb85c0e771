/*
 * Each test starts a fresh AppActivity. The shadow replaces FSAds.ApiHTTPResponse, so the reply
 * meant for native code is captured in static fields. instrumentedPackages lets Robolectric shadow
 * the app's own com.ts.nw class. One local game server serves the whole class, and the failure
 * test restarts it in finally. Intents the activity starts are read back one at a time through its
 * shadow.
 */
package com.ts.nw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.ts.social.TiddaUtility;
import com.ts.social.usageDB;

import gameserver.GameServer;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ConsentManager;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the native game calls on FSAds, with AppActivity started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FSAdsTest.ShadowFSAds.class, instrumentedPackages = {"com.ts.nw"})
public class FSAdsTest {

    /** Records what FSAds hands to the native game. */
    @Implements(FSAds.class)
    public static class ShadowFSAds {
        /**
         * volatile, as the reply may be written from a thread other than the test's.
         */
        static volatile String processName;
        static volatile String reply;

        @Implementation
        protected static void ApiHTTPResponse(String status, String json) {
            // The status parameter carries the process name given to ExecuteRequest, as
            // requestReplyReachesTheGame shows.
            processName = status;
            reply = json;
        }
    }

    static HttpServer server;
    AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start(1, 0, 1);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // Each call takes the next started activity off the queue, so URLs come back in start order.
    // Returns null when none is left.
    String nextStartedUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void interstitialIsShownAndImpressionsSaved() {
        // Sums both counters because the rotation decides which network shows. Reading the saved
        // preferences proves the count was persisted, not just incremented.
        int before = TiddaUtility.adbImpressions + TiddaUtility.cbImpressions;
        FSAds.showAds();
        SharedPreferences netAds = activity.getSharedPreferences("netAds", Context.MODE_PRIVATE);
        assertEquals(before + 1, netAds.getInt("adbImpressions", 0) + netAds.getInt("cbImpressions", 0));
    }

    @Test
    public void bannerIsHiddenAndShown() {
        FSAds.showAds(0);
        assertEquals(View.GONE, FSAds.adLayout.getVisibility());
        FSAds.showAds(1);
        assertEquals(View.VISIBLE, FSAds.adLayout.getVisibility());
    }

    @Test
    public void crossAdOpensPromotedAppAndCountsClick() {
        // Cross id 1 opens the promoted package's market link, and the click is counted under that
        // package name, starting at 1.
        FSAds.showCrossAd(1, 1);
        assertEquals("market://details?id=com.acmestudio.solitaire", nextStartedUrl());
        assertEquals(1, activity.getSharedPreferences("crosspromotion", Context.MODE_PRIVATE)
                .getInt("com.acmestudio.solitaire", 0));

        // An id past the end of the array starts no activity.
        FSAds.showCrossAd(99, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storePageFollowsStore() {
        // Stores 3 and 2 open web pages, and store 1 opens the market: scheme.
        FSAds.showAppDownload("com.acme.game", 3);
        assertEquals("http://www.amazon.com/gp/mas/dl/android/com.acme.game", nextStartedUrl());
        FSAds.showAppDownload("com.acme.game", 2);
        assertEquals("http://slideme.org/app/com.acme.game", nextStartedUrl());
        FSAds.showAppDownload("com.acme.game", 1);
        assertEquals("market://details?id=com.acme.game", nextStartedUrl());
    }

    @Test
    public void sharingUsesTheGivenStore() {
        FSAds.showAppSharing("com.acme.game", "Spin with me", 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, so the text is read from the inner
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Spin with me http://slideme.org/app/com.acme.game", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingAsksUntilRateIsChosen() {
        // showRatingPage opens the store page at once and also shows the rating dialog.
        FSAds.showRatingPage("Slots", "com.acme.game", 3);
        assertEquals("http://www.amazon.com/gp/mas/dl/android/com.acme.game", nextStartedUrl());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Clicking Rate opens the same page a second time. idle runs the work the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.amazon.com/gp/mas/dl/android/com.acme.game", nextStartedUrl());

        FSAds.showAppRating("Slots", "com.acme.game", 1);
        // Once Rate has been chosen, no new dialog appears: the latest dialog is the earlier one,
        // now closed.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bonusNotificationChoiceIsStored() {
        FSAds.setBonusNotification(0);
        // getValue returns the stored "0" rather than its default "1", because AppActivity's
        // start-up already created the row.
        assertEquals("0", usageDB.getValue("bonustnotification", "1"));
    }

    @Test
    public void privacyAndFacebookPagesOpen() {
        FSAds.showPrivacy();
        assertEquals("https://www.acmestudio.example/privacy", nextStartedUrl());
        FSAds.showFB();
        assertEquals("https://www.facebook.com/acmestudio", nextStartedUrl());
    }

    @Test
    public void fileDirIsTheAppsFilesFolder() {
        assertEquals(activity.getFilesDir().getAbsolutePath(), FSAds.getFileDir());
    }

    @Test
    public void encryptThenDecrypt() {
        // A 16-byte key and a 16-byte iv select AES-128 with a valid CBC iv.
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        String secret = FSAds.Encrypt("7 7 7 jackpot", key, iv);
        assertNotEquals("", secret);
        assertNotEquals("7 7 7 jackpot", secret);
        assertEquals("7 7 7 jackpot", FSAds.Decrypt(secret, key, iv));
        // Decrypting with a different key of the same length gives "" rather than throwing.
        assertEquals("", FSAds.Decrypt(secret, "abcdef0123456789", iv));
        // A 5-byte key is not a valid AES length, so cipher init throws and Encrypt gives "".
        assertEquals("", FSAds.Encrypt("7 7 7 jackpot", "short", iv));
    }

    @Test
    public void consentFormErrorIsToastedAndConsentCanBeReset() {
        FSAds.ShowConsent();
        // ShowConsent shows the form error's message as a toast. Here the form is not required.
        assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast());

        ConsentManager consentManager = ConsentManager.getInstance(activity);
        assertTrue(consentManager.canRequestAds());
        assertFalse(consentManager.isPrivacyOptionsRequired());
        consentManager.resetConsent();
        assertFalse(consentManager.canRequestAds());
    }

    /** Runs the main looper until the request's reply reaches the game, for ten seconds at most. */
    static void awaitReply() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowFSAds.reply == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void requestReplyReachesTheGame() throws Exception {
        // Cleared first: the static field keeps the previous test's reply, and awaitReply stops as
        // soon as it is non-null.
        ShadowFSAds.reply = null;
        // The newlines in this body do not reach the game: the expected reply is the compact form.
        FSAds.ExecuteRequest("/score", "{\n\"score\":70\n}", "postScore");
        awaitReply();
        assertEquals("postScore", ShadowFSAds.processName);
        assertEquals("{\"score\":70}", ShadowFSAds.reply);
    }

    @Test
    public void failedRequestStillAnswersTheGame() throws Exception {
        ShadowFSAds.reply = null;
        // With the server stopped the request cannot connect, yet the game still receives the
        // process name and an empty reply.
        server.stop(0);
        try {
            FSAds.ExecuteRequest("/score", "{\"score\":70}", "postScore");
            awaitReply();
        } finally {
            // Restarted in finally, so later tests, which share the static server, can still
            // connect.
            server = GameServer.start(1, 0, 1);
        }
        assertEquals("postScore", ShadowFSAds.processName);
        assertEquals("", ShadowFSAds.reply);
    }
}
