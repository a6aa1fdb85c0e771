package com.ts.social;

public class games {

	/**
	 * Read by shareAppWithFriends on each call; any value but 2 or 3 means the Play Store.
	 */
	public static int DownloadStore = 1;//1-play store, 2- slide, 3- amazon

}
