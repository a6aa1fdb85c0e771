/*
 * The order of start-up matters. The ad helper and FSAds are set up first, then the database path
 * is fixed and the stored bonus-notification choice is passed to FSAds, then the banner is added
 * over the game's frame. Ads are initialised and the banner loads only inside the consent
 * callback, and only when requests are allowed.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ts.ads.TiddaPersonalizedAd;
import com.ts.ninewheel.Utility;
import com.ts.nw.FSAds;
import com.ts.social.usageDB;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: sets the bridge going, points the databases at this app's files,
 * gathers consent and then starts the ad rotation and the banner.
 */
public class AppActivity extends Cocos2dxActivity {

    static final String CHARTBOOST_APP_ID = "chartboost-app-id";
    static final String CHARTBOOST_APP_SIGNATURE = "chartboost-app-signature";
    static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String ADMOB_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    /**
     * Static, so the bridge and the tests reach the same instance. Each onCreate replaces it.
     */
    public static TiddaPersonalizedAd adUtiltiy;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adUtiltiy = new TiddaPersonalizedAd();
        FSAds.init(this);

        // Must come before the usageDB.getValue call below, which reads from the path set here.
        Utility.dbPath = getDatabasePath(Utility.dbName).getPath();
        usageDB.setPath(Utility.dbPath);
        // Reading the choice also creates the row that setBonusNotification updates.
        FSAds.setBonusNotification(Integer.parseInt(usageDB.getValue("bonustnotification", "1")));

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADMOB_BANNER_ID);
        FSAds.adLayout = new LinearLayout(this);
        FSAds.adLayout.addView(adView);
        FSAds.layout = mFrameLayout;
        // WRAP_CONTENT with BOTTOM|CENTER_HORIZONTAL keeps the banner at the bottom centre, above
        // the game view.
        mFrameLayout.addView(FSAds.adLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        ConsentManager consentManager = ConsentManager.getInstance(getApplicationContext());
        // consentError is not inspected: canRequestAds alone decides whether ads start.
        consentManager.gatherConsent(this, consentError -> {
            if (consentManager.canRequestAds()) {
                adUtiltiy.InitFSAd6(Utility.gameName, this, true, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE,
                        ADMOB_INTERSTITIAL_ID, "");
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        adUtiltiy.StopFSAd(this, TiddaPersonalizedAd.FS_START);
    }

    /**
     * 1 shows the banner, 0 hides it.
     */
    public void updateBannerAd(int selector) {
        // A selector other than 0 or 1 leaves the visibility unchanged.
        if (selector == 1)
            FSAds.adLayout.setVisibility(View.VISIBLE);
        else if (selector == 0)
            FSAds.adLayout.setVisibility(View.GONE);
    }
}
