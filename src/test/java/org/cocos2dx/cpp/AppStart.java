/*
 * Launches AppActivity under Robolectric with a local game server running, then prints the saved
 * interstitial rotation. Logs go to standard output through ShadowLog. The test waits up to about
 * ten seconds, idling the main looper, for interestitialads to appear in netAds. It asserts
 * nothing, so it passes even when nothing was saved, printing "(none saved)".
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Android (here Robolectric) launches AppActivity with the stand-in game server up,
 * and the app's log is printed. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before the activity starts, so start-up logging is captured.
        ShadowLog.stream = System.out;
        HttpServer server = GameServer.start(1, 1, 0, 2, 1);
        try {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            SharedPreferences netAds = activity.getSharedPreferences("netAds", Context.MODE_PRIVATE);
            for (int i = 0; i < 500 && !netAds.contains("interestitialads"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("interestitialads: " + netAds.getString("interestitialads", "(none saved)"));
        } finally {
            // Stopped in finally, so the port is freed even if start-up throws.
            server.stop(0);
        }
    }
}
