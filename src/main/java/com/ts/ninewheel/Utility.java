/*
 * Static settings shared across the app: the database path and file name, game name, store
 * selector and support ID.
 */
package com.ts.ninewheel;

public class Utility {
	public static String dbPath = "/data/data/com.echo.slot.machine/databases/score1.sqlite";
	public static String gameName = "slot7";

	public static String dbName = "score1.sqlite";

	public static int DownloadStore = 1;//1-play store, 2- slide, 3- amazon

	public static String supportID ="231149";


}
