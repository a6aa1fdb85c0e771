/*
 * Rotates full-screen ads between a Google Mobile Ads (AdMob) interstitial and a Chartboost
 * interstitial, following an ordered list of network codes. InitFSAd6 records the activity and
 * start time and loads the list stored in the "netAds" preferences, falling back to a built-in
 * list. It also sets Chartboost consent, starts Chartboost, creates its interstitial and requests
 * the first AdMob ad. On the first call in the process it fetches a new list on a worker thread
 * and stores it. ShowFSAd6 tries one entry, then walks the list in a circle through showFSAd_1,
 * which shows a cached ad or starts loading one; it needs InitFSAd6 to have run first, because it
 * uses chartboostInterstitial without a null check.
 */
package com.ts.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.chartboost.sdk.privacy.model.GDPR;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ts.social.TiddaUser1;
import com.ts.social.TiddaUtility;
import com.ts.social.listnerCompleted;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.ConsentManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiddaPersonalizedAd {

    static String FBplacementID = "";
    public static boolean bPokktAd = false;
    public static boolean bMobfoxkAd = false;
    public static boolean bPokktRewardAd = false;
    /**
     * Read by loadAdmobAd to choose between the plain request and the request carrying an AdMob
     * adapter extras bundle.
     */
    public static boolean bPersonalizedAds = true;
    /**
     * Start index of the fallback circular search in ShowFSAd6; the background fetch resets it to
     * 1 when it installs a new list.
     */
    private int nAd = 0;
    /**
     * Index of the entry ShowFSAd6 tries first; it advances by one and wraps on every call,
     * whether or not an ad was shown.
     */
    private int nAdMain = 0;
    public static boolean bCBInitDone = false;
    /**
     * Static, so it is shared by all instances; AdMob loading and showing, and impression saving,
     * use whichever activity was passed to InitFSAd6 last.
     */
    static Activity activity = null;
    /**
     * Set by InitFSAd6; ShowFSAd6 converts its age into hours.
     */
    static long miliSecondsAdFetch = 0;




    private InterstitialAd mInterstitialAd;

    public static listnerCompleted listnerRV;
    public static int adRefreshInterval = 20;
    public static  int FS_PAUSE = 2,FS_STOP = 1;
    /**
     * Codes stored in the ad list; FSADMOB_NEW (0) and FSCB_NEW (1) also index the adShown and
     * adCaching arrays. Every other code takes the Chartboost branch in showFSAd_1.
     */
    public static  int FSCB_NEW = 1,FSFB_NEW = 2,FSADMOB_NEW = 0,FSMOBFOX_NEW = 3,FSPOKKT_NEW = 4 ;
    public static  int FS_BACK = 3,FS_DESTROY = 4 ,FS_START = 5,FS_RESUME = 6;
    static boolean bInitDone = false;
    private String strAdUnitid = "";
    Interstitial chartboostInterstitial = null;
    static boolean bInitFullScreenAds = false;
    /**
     * Holds 1 while a load for that network is in flight; the load callbacks reset it to 0.
     * ShowFSAd6 declares its own local array with the same name.
     */
    int[] adCaching = {0,0,0,0,0,0,0,0,0,0};
    public static int adFlag = 1;

    boolean bCharAdShow = false;
    /**
     * Becomes true only when the background fetch returns a non-empty list, and only then are
     * missed shows counted.
     */
    boolean bInternetConnected = false;

    /**
     * The privacy options form comes from the ConsentManager singleton; if the form reports an
     * error, its message is shown as a short toast.
     */
    public static void ShowModifyConsent(Activity a, String t) {
        ConsentManager consentManager = ConsentManager.getInstance(a.getApplicationContext());
        consentManager.showPrivacyOptionsForm(a, formError -> {
            if (formError != null) {
                Toast.makeText(a, formError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only FS_START does anything: it asks Chartboost to cache when nothing is cached. It calls
     * cache() directly, so the adCaching flag is not set.
     */
    public void StopFSAd(Activity a, int param) {
        if( param ==  FS_STOP)
        {}
        else if( param ==  FS_PAUSE)
        {}
        else if( param == FS_BACK)
        {
        }
        else if( param ==  FS_DESTROY)
        {
        }else if( param ==  FS_START) {
            if(chartboostInterstitial != null) {
                if (chartboostInterstitial.isCached() == false) {
                    chartboostInterstitial.cache();
                }
            }
        }
    }
    /**
     * Reads the JSON stored under key s and returns the "list" integers, or an empty list when
     * nothing is stored or the JSON does not parse. Example: {"list":[1,0,1],"f":2} under
     * "interestitialads" returns [1,0,1] and sets adFlag to 2.
     */
    static List<Integer> getAdList(Activity a, String s)
    {
        SharedPreferences settings = a.getSharedPreferences("netAds", Context.MODE_PRIVATE);
        List<Integer> listIndex = new ArrayList<Integer>();
        String storedConfig = settings.getString(s, "");

        if( storedConfig.compareTo("") != 0)
        {
            try
            {
                JSONObject obj = new JSONObject(storedConfig);

                JSONArray adList =  obj.getJSONArray("list");

                // Separate try, so a missing "f" or "t" key leaves the static value unchanged and
                // the list is still read.
                try
                {
                    if( s.compareTo("interestitialads") == 0 )
                    {
                        adFlag = obj.getInt("f");
                    }
                    else
                    {
                        adRefreshInterval = obj.getInt("t");
                    }
                }
                catch (org.json.JSONException e) {
                }

                // getJSONArray throws instead of returning null, so a missing "list" ends in the
                // outer catch. A non-integer entry also ends there, and the entries read before it
                // are kept.
                if(adList != null)
                {
                    Log.d("Tidda ADS" + s,obj.toString());
                    for (int i=0;i<adList.length();i++){
                        listIndex.add(adList.getInt(i));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return listIndex;

    }

    List<Integer> listFSAds = new ArrayList<Integer>();
     /**
      * Returns true only when it calls show. It marks the network shown in the caller's adShown
      * array. Where no ad is ready, it starts one load per network per ShowFSAd6 call, tracked in
      * the caller's adCaching array.
      */
     private boolean showFSAd_1(int ad,int[] adShown,int[] adCaching,float diff)
    {

        if( ad == FSADMOB_NEW )
        {
            if (mInterstitialAd != null) {
                TiddaUtility.adbImpressions++;
                Log.d("ads","adb");
                adShown[FSADMOB_NEW] = 1;
                // The AdMob showed-callback clears mInterstitialAd, so the next attempt has to
                // load again.
                mInterstitialAd.show(activity);
                return true;
            }
            else
            {
                // loadAdmobAd also checks the instance flag, so a request that is already in
                // flight is not sent again.
                if( adCaching[FSADMOB_NEW] == 0 ) {
                    adCaching[FSADMOB_NEW] = 1;
                    loadAdmobAd();
                }

            }

        }
        else if( ad == FSCB_NEW )
        {
            Log.d("ads","CB");
            // Throws if InitFSAd6 has not created the interstitial yet.
            if (chartboostInterstitial.isCached()) {
                TiddaUtility.cbImpressions++;
                adShown[FSCB_NEW] = 1;
                chartboostInterstitial.show();
                return true;
            }else
            {
                if( adCaching[FSCB_NEW] == 0 ) {
                    adCaching[FSCB_NEW] = 1;
                    loadChartboostAd();
                }
            }
        }
        else
        {
                if (chartboostInterstitial.isCached()) {
                    TiddaUtility.cbImpressions++;
                    adShown[FSCB_NEW] = 1;
                    chartboostInterstitial.show();
                    return true;
                }else
                {
                    if( adCaching[FSCB_NEW] == 0 ) {
                        adCaching[FSCB_NEW] = 1;
                        loadChartboostAd();
                    }
                }
        }
        return false;
    }

    /**
     * synchronized on the instance, the same lock the background fetch holds while it replaces
     * listFSAds and nAd. With an empty list it returns false and starts no loads.
     */
    public synchronized boolean ShowFSAd6()
    {
        if( listFSAds.size() == 0 )
        {
            return false;
        }


        boolean bAdShown = false;

        bCharAdShow = false;
        int[] adShown = {0,0,0,0,0,0,0,0,0,0};// zero based ads
        int[] adCaching = {0,0,0,0,0,0,0,0,0,0};
        // The background fetch may have installed a shorter list since the last call.
        if( nAdMain > listFSAds.size() - 1 )
        {
            nAdMain = 0;
        }

        int ad = listFSAds.get(nAdMain);
        // Whole minutes come first, by integer division, then hours as a float: 150000 ms gives 2
        // minutes and then about 0.033 hours.
        long diff = System.currentTimeMillis() - miliSecondsAdFetch;
        diff = diff / 60000;

        float fDiff = diff;
        fDiff = fDiff / 60;

        bAdShown = showFSAd_1(ad,adShown,adCaching,fDiff);
        nAdMain++;
        if( nAdMain > listFSAds.size() - 1 )
        {
            nAdMain = 0;
        }

        if( bAdShown == false )
        {
            // nAd is clamped to the list first, which may have been replaced with a shorter one.
            // nCurShowIndex is then the slot before nAd, wrapping to the last slot when nAd is 0.
            // It marks where one full circle ends.
            if( nAd >  listFSAds.size() - 1 )
            {
                nAd = 0;
            }
            int nCurShowIndex = nAd - 1;
            if( nCurShowIndex < 0 ) nCurShowIndex = listFSAds.size() - 1;

            // Setting i to -1 at the last slot makes i++ restart at 0. The search stops after
            // trying nCurShowIndex or at the first success, so each slot is tried at most once.
            // Example: size 4 and nAd 2 give nCurShowIndex 1, so it tries 2, 3, 0, 1.
            for(int i = nAd; i<listFSAds.size();i++)
            {
                ad = listFSAds.get(i);
                bAdShown = showFSAd_1(ad,adShown,adCaching,fDiff);
                if( i == nCurShowIndex )
                {
                    nAd = i;
                    break;
                }
                if( bAdShown )
                {
                    nAd = i;
                    break;
                }
                if( i == listFSAds.size() - 1 )
                {
                    i = -1;
                }

            }

            // The next fallback search starts one past the slot where this one stopped, wrapping
            // to 0.
            nAd++;
            if( nAd > listFSAds.size() - 1 )
            {
                nAd = 0;
            }
        }

        if( bAdShown == false )
        {
            if( bInternetConnected == true )
                TiddaUtility.noImpressions++;

        }

        // Counters are saved after every call, whether or not an ad was shown.
        TiddaUtility.saveImpressions(activity);
        // Refills any network that was neither shown nor requested during this call; the load
        // methods also skip when the instance flag shows a request in flight.
        if( chartboostInterstitial.isCached() == false && adShown[FSCB_NEW] == 0&& adCaching[FSCB_NEW] == 0){Log.d("refresh","Refresh CB");loadChartboostAd();}


        if (mInterstitialAd == null && adShown[FSADMOB_NEW] == 0&& adCaching[FSADMOB_NEW] == 0) {Log.d("refresh","Refresh admob");loadAdmobAd();}

        return bAdShown;
    }
    /**
     * Delegates with an empty listAdsSkip.
     */
    public  void InitFSAd6(String strCodeValue,Activity a,boolean bPers,String strChartBoostAppId,String strChartBoostAppSignature,String strBannerId, String strNativeBannerId)
    {
        InitFSAd6(strCodeValue,a,bPers,strChartBoostAppId,strChartBoostAppSignature,strBannerId,strNativeBannerId,"");
    }
    public  void InitFSAd6(String strCodeValue, Activity a, boolean bPers, String strChartBoostAppId, String strChartBoostAppSignature, String strBannerId, String strNativeBannerId,String listAdsSkip)
    {

        miliSecondsAdFetch = System.currentTimeMillis();
        // Must be set before loadAdmobAd below, which loads with this activity.
        activity = a;

        bPersonalizedAds = bPers;



        listFSAds = getAdList(a,"interestitialads");

        if( bPers == true ) {
            // Consent is registered before startWithAppId.
            Chartboost.addDataUseConsent(a, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
        }
        else
        {
            Chartboost.addDataUseConsent(a, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));

        }

        // bCBInitDone is set true below straight away; this callback overwrites it when start
        // finishes.
        Chartboost.startWithAppId(a.getApplicationContext(), strChartBoostAppId, strChartBoostAppSignature,
                startError -> {
                    if (null == startError) {
                        bCBInitDone = true;
                    } else {
                        bCBInitDone = false;
                    }
                });

        // Dismissal re-caches at once. onAdLoaded clears the flag even when error is set, so a
        // failed cache can be requested again.
        chartboostInterstitial = new Interstitial("location", new InterstitialCallback() {
            @Override
            public void onAdDismiss(DismissEvent event) {
                loadChartboostAd();
            }
            @Override
            public void onAdLoaded(CacheEvent event, CacheError error) {
                adCaching[FSCB_NEW] = 0;

            }

            @Override
            public void onAdClicked(ClickEvent event, ClickError error) {

            }
            @Override
            public void onAdRequestedToShow(ShowEvent event) { }

            @Override
            public void onAdShown(ShowEvent event, ShowError error) {

            }
            @Override
            public void onImpressionRecorded(ImpressionEvent event) {

            }

        },null);

        bCBInitDone = true;

        FBplacementID = strNativeBannerId;
        mInterstitialAd = null;

        // AdMob loading happens only when a non-empty unit id is given, and strBannerId is that
        // interstitial unit id.
        if( strBannerId.compareTo("") != 0 )
        {
            strAdUnitid = strBannerId;
            loadAdmobAd();
        }

        // default sequence when none is stored
        if( listFSAds.size() == 0 )
        {
            // Codes 2 take the Chartboost branch in showFSAd_1.
            listFSAds.add(FSFB_NEW);
            listFSAds.add(FSADMOB_NEW);
            listFSAds.add(FSCB_NEW);
            listFSAds.add(FSFB_NEW);
            listFSAds.add(FSCB_NEW);
            listFSAds.add(FSFB_NEW);
            listFSAds.add(FSCB_NEW);
            listFSAds.add(FSADMOB_NEW);
        }

        // get the sequence from Net here
        if(bInitFullScreenAds == false ) {
            // Static flag, so only the first InitFSAd6 in the process starts the fetch.
            bInitFullScreenAds = true;
            Thread t = new Thread() {
                public void run() {
                    TiddaUser1 u = new TiddaUser1();
                    // A blocking call that runs on this worker thread, not the caller's thread.
                    u.getAds(strCodeValue, 2);
                    if (u.status.compareToIgnoreCase("success") == 0) {
                        if (u.listAds.size() > 0)// if provided by server then use it, otherwise keep the preset sequence
                        {
                            bInternetConnected = true;
                            // Swapped under the instance lock so ShowFSAd6 never sees the new list
                            // with the old index.
                            synchronized (TiddaPersonalizedAd.this) {
                                nAd = 1;
                                listFSAds = u.listAds;
                            }
                            SharedPreferences settings = a.getSharedPreferences("netAds", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            // Stored so that getAdList can use this list at the next InitFSAd6.
                            editor.putString("interestitialads", u.outJson);
                            editor.commit();
                        }
                    }
                }
            };
            t.start();
        }

    }

    void createFBAds(Activity a,String fbPlacementID,boolean bPers)
    {

    }

    void loadFBAd()
    {

    }

    void loadChartboostAd()
    {

        // Skips when a cache request is in flight or an ad is already cached; onAdLoaded clears
        // the flag.
        if( adCaching[FSCB_NEW] == 0 && chartboostInterstitial.isCached() == false ) {
            adCaching[FSCB_NEW] = 1;
            chartboostInterstitial.cache();

        }
    }

    void loadAdmobAd()
    {
        // Only one AdMob request at a time; when ads are not personalized, the request carries an
        // empty extras bundle for the AdMob adapter.
        if( mInterstitialAd == null && adCaching[FSADMOB_NEW] == 0 ) {
            adCaching[FSADMOB_NEW] = 1;
            AdRequest adRequest;
            if(!bPersonalizedAds)
            {
                Bundle extras = new Bundle();
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build() ;
            }else
            {
                adRequest = new AdRequest.Builder().build();
            }

            InterstitialAd.load(activity, strAdUnitid, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    // Clearing the flag lets a later call load again once this ad is used.
                    adCaching[FSADMOB_NEW] = 0;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            // The showed-callback has already cleared the reference, so this
                            // reload passes the null check in loadAdmobAd.
                            loadAdmobAd();
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d("TAG", "The ad failed to show.");
                            mInterstitialAd = null;
                            loadAdmobAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;

                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    Log.i("ad", " admob onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    Log.i("ad", loadAdError.getMessage());
                    // There is no automatic retry; the next ShowFSAd6 call requests again because
                    // the flag is now 0.
                    mInterstitialAd = null;
                    adCaching[FSADMOB_NEW] = 0;
                }
            });
        }

    }



}
