/*
 * Static bridge between the native game code and Android. Java entry points post work to the UI
 * thread of theActivity to open store pages, sharing, rating and consent screens and ads, and
 * native methods carry replies back. init must run first, because these methods dereference
 * theActivity. ExecuteRequest runs an HTTP post on its own thread and returns the reply to native
 * code on the GL thread through ApiHTTPResponse.
 */
package com.ts.nw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ts.ads.TiddaPersonalizedAd;
import com.ts.ninewheel.Utility;
import com.ts.social.AppRater;
import com.ts.social.Crosspromotion;
import com.ts.social.TiddaRestService;
import com.ts.social.TiddaUtility;
import com.ts.social.games;
import com.ts.social.usageDB;

import java.util.Hashtable;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class FSAds

{
	public static FSAds selfObj=new FSAds();
	/**
	 * Set by init and used by every UI-thread post and intent launch; it stays null until init
	 * runs, so an earlier call throws.
	 */
	public static Activity theActivity;

	public static int market = 1; //1-play store, 2- slide, 3- amazon
    public static  int amazonNumber = 20;
		public static Context context1;
    static final int RC_REQUEST = 10001;

    static int VideoAdIncentive;
    static boolean bVideoAdComplete;
    public static LinearLayout adLayout;
    public static FrameLayout layout;
    static TiddaRestService networkAdapter = null;

    String googleSKU = "bingo.gems20";
    int googleNumber = 20;
    AlertDialog waitDlg = null;

	public static void init(Activity act)
	{

		theActivity = act;

	}


	/**
	 * Looks up the launch string for crossId. An empty result shows and records nothing; otherwise
	 * the string is opened as a store page and the click is recorded for market.
	 */
	public static void showCrossAd(final int crossId, final int market)
	{

		theActivity.runOnUiThread(new Runnable() {

			public void run() {

						String g = Crosspromotion.getLaunchUrl(theActivity, crossId);

						if (g.compareTo("") != 0) {

							showAppDownload(g, market);

							Crosspromotion.updateClick(theActivity, g, market);
						}						
				}


		});

	}

	/**
	 * Shows the full-screen ad through AppActivity's static adUtiltiy on the UI thread.
	 */
	public static void showAds()
	{
		theActivity.runOnUiThread(new Runnable() {

			public void run() {

				AppActivity.adUtiltiy.ShowFSAd6();

			}
		});


	}
    /**
     * theActivity must be an AppActivity, or the cast throws on the UI thread.
     */
    public static void showAds(final int selector)
    {
        theActivity.runOnUiThread(new Runnable() {

            public void run() {

                ((AppActivity)theActivity).updateBannerAd(selector);

            }
        });


    }

    public static native int ApiCheckBonus(String bonus);


    public static native void ApiInAppResponse(String result);
    public static native void ApiInAppAdResponse(String result);

	public static void destroy()
	{
	}

	public static void updateDownloadCount(String packageName, String title, int number)
	{
	}

	/**
	 * Builds a store page URL from packageName: number 3 and number 2 each pick a web store, and
	 * any other value uses the market: scheme. If no app can handle the intent, startActivity
	 * throws and the catch ignores it, so nothing opens.
	 */
	public static void showAppDownload(final String packageName, final int number)
	{
		theActivity.runOnUiThread(new Runnable() {

	        public void run() {

				try

				{

					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
					if (number == 3)

						browserIntent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android/" + packageName));

					else if (number == 2)

						browserIntent.setData(Uri.parse("http://slideme.org/app/" + packageName));

					else

						browserIntent.setData(Uri.parse("market://details?id=" + packageName));

					theActivity.startActivity(browserIntent);
				}

				catch (Exception e) {
				}

	        }	
		});	

	}

	/**
	 * games.DownloadStore is set on the calling thread, before the share is posted to the UI
	 * thread.
	 */
	public static void showAppSharing(final String pname, final String ptitle, int store) {

		games.DownloadStore = store;

		theActivity.runOnUiThread(new Runnable() {

								public void run() {

									TiddaUtility.shareAppWithFriends(theActivity, pname, ptitle);

								}
							}

		);
	}

	/**
	 * Like showAppRating, but after handing title and package to AppRater it also opens the store
	 * page, picking the URL by store the same way showAppDownload does.
	 */
	public static void showRatingPage(final String title, final String pkgname, final int store)

	{

		AppRater.market = store;
		theActivity.runOnUiThread(new Runnable() {

								public void run() {

									AppRater.APP_TITLE = title;
									AppRater.APP_PNAME = pkgname;
									AppRater.app_launched(theActivity);

									if (store == 3)
										theActivity.startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("http://www.amazon.com/gp/mas/dl/android/" + pkgname)));
									else if (store == 2)
										theActivity.startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("http://slideme.org/app/" + pkgname)));
									else
										theActivity.startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=" + pkgname)));
								}
							}

		);
	}

	//AppShared
	public static void showAppRating(final String title, final String pkgname, int store)

	{

		// AppRater.market is set on the calling thread, while the title and package are set on the
		// UI thread just before app_launched.
		AppRater.market = store;
		theActivity.runOnUiThread(new Runnable() {

								public void run() {

									AppRater.APP_TITLE = title;
									AppRater.APP_PNAME = pkgname;
									AppRater.app_launched(theActivity);
								}
							}

		);

	}
	
	/**
	 * Saves pickInt under the key bonustnotification. Then pickInt 1 calls
	 * scheduledNotification(2, 0, theActivity), and any other value cancels the notification with
	 * id 0.
	 */
	public static void setBonusNotification(int pickInt)
		{
        usageDB.dbPath = Utility.dbPath;
        usageDB.updateValue("bonustnotification", "" + pickInt);
 		if(pickInt == 1)
			scheduledNotification(2, 0, theActivity);
		else
			 {
			   			NotificationManager mNotificationManager = (NotificationManager)
			 					theActivity.getSystemService(Context.NOTIFICATION_SERVICE);
			 			mNotificationManager.cancel(0);
			 }
 				
		}

	public static void bingoCommand(final int type, final String command)
	{
	}

	public static boolean activityResult(int requestCode, int resultCode, Intent intent)
    
    {
				// Always reports the result as not handled.
				return false;
	}



	public static void checkMaxBonus(final Context context, final Intent msg)
	{
	}

	public static void showLearboard(String scoreboardID, int score)
	{		
	}

	/**
	 * Calls TiddaUtility on the calling thread instead of posting to the UI thread as most methods
	 * here do.
	 */
	public static void showPrivacy()
	{
		TiddaUtility.showPrivacy(theActivity);
	}

    /**
     * Opens a fixed web page on the UI thread; if the activity cannot start, the error is ignored.
     */
    public static void showFB()
    {
        theActivity.runOnUiThread(new Runnable() {

            public void run() {

                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/acmestudio"));
                    theActivity.startActivity(browserIntent);
                }
                catch (Exception e) {}
            }
        });
    }

    public static String getFileDir()
    {
        Log.d("Acme", "getFileDir");
        return TiddaUtility.getFilePath(theActivity);
    }

    public static String Encrypt(String text, String key, String iv)
    {
        return TiddaUtility.Encrypt(text, key, iv);
    }

    public static String Decrypt(String text, String key, String iv)
    {
        return TiddaUtility.Decrypt(text, key, iv);
    }

    /**
     * Shows the consent screen on the UI thread with a fixed app title.
     */
    public static void ShowConsent()
    {
        theActivity.runOnUiThread(new Runnable() {

            public void run() {

                TiddaPersonalizedAd.ShowModifyConsent(theActivity, "Slot Machine Seven");
            }
        });
    }

    public static String QueryConsent()
    {
        // Always returns "0".
        return "0";
    }

    private static boolean checkInternerConnectivity()
    {
        return false;
    }

    public static void getNetworkStatus()
    {
    }

    private static native void ApiConnectionStatus(String status);
    /**
     * Receives processName and the reply JSON from ExecuteRequest, always on the GL thread.
     */
    private static native void ApiHTTPResponse(String status, String json);
    private static native void ApiResponse(String json);
    private static native void ApiNetworkConnect(boolean status);
    private static native void ApiMessage(String status);
    private static native void ApiMessage(int status, String txt);


    public static void connectServer(String server, int port)
    {
    }


    public static void sendData(String data)
    {
    }

    public static void disconnectServer()
    {
    }

    /**
     * The network call runs on a new background thread, and the reply is delivered to native code
     * on the GL thread. If anything throws, ApiHTTPResponse gets an empty reply for that
     * processName.
     */
    public static void ExecuteRequest(final String urlIn, final String jsonData, final String processName)
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try {
                    Log.d("Acme rest", urlIn);
                    Log.d("Acme rest", jsonData);

                    // Each request builds its own TiddaRestService, so calls running at the same
                    // time share no request or reply state; it posts to a fixed host on port 8200.
                    TiddaRestService restService = new TiddaRestService("api.acmestudio.example");

                    restService.port = 8200;
                    // Newlines are removed before sending, so a pretty-printed body goes out as a
                    // single line.
                    restService.jsonData = jsonData.replace("\n", "");
                    restService.executePostRequest(urlIn);

                    Log.d("Acme  Out", restService.outJson);
                    ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable(){

                        @Override
                        public void run()
                        {
                            // outJson is read in the GL-thread callback, which is posted only
                            // after executePostRequest has returned.
                            ApiHTTPResponse(processName, restService.outJson);

                        }

                    });
                }
                catch (Exception e) {
                    ((Cocos2dxActivity)theActivity).runOnGLThread(() -> ApiHTTPResponse(processName, ""));
                }
            }
        };
        // start returns at once, so the caller never waits; the result arrives only through
        // ApiHTTPResponse.
        thread.start();
    }

    public static void scheduledNotification(int iconID, int time, Context context)
    {
    }

    public static void scheduledNotification1(int iconID, int time)
    {
    }

    public static void updateNotification()
    {
    }

    public static void initChat()
    {
    }

    public static void sendChatMsg(String user, String message)
    {
    }

    public static void resume()
    {
    }

    public static void showInAppPurchase(int item, int type)
    {
    }

    public static void showVideoAd(int type)
    {
    }

    public static void updateTopScore(String name, String game, String score, int type)
    {
    }

    public static void initVideoAds(boolean hard)
	{

	}

	public static boolean isVideoAd()
	{

		// Always reports that no video ad is available.
		return false;
	}

    public void configDeveloperInfo(Hashtable<String, String> devInfo)
    {
    }

}
