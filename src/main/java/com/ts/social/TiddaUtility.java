/*
 * Static helpers used by the native bridge: impression counters saved to the netAds preferences,
 * store-link sharing, opening the privacy page, the app's files path, and AES text encryption.
 * Other code increments the counters in memory, and saveImpressions writes all three at once, so
 * netAds holds their values as of the last save.
 */
package com.ts.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TiddaUtility {

    /**
     * Process-wide counts. Only saveImpressions persists them.
     */
    public static int adbImpressions = 0;
    public static int cbImpressions = 0;
    public static int noImpressions = 0;

    /**
     * commit writes synchronously, so the three values are on disk when this returns.
     */
    public static void saveImpressions(Activity a)
    {
        SharedPreferences settings = a.getSharedPreferences("netAds", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("adbImpressions", adbImpressions);
        editor.putInt("cbImpressions", cbImpressions);
        editor.putInt("noImpressions", noImpressions);
        editor.commit();
    }

    /**
     * Shares ptitle with the store link of pname for games.DownloadStore (3 Amazon, 2 SlideMe,
     * any other value the Play Store).
     */
    public static void shareAppWithFriends(Activity a, String pname, String ptitle)
    {
        String link;
        // games.DownloadStore is a static field that starts at 1, which picks the Play Store link.
        if (games.DownloadStore == 3)
            link = "http://www.amazon.com/gp/mas/dl/android/" + pname;
        else if (games.DownloadStore == 2)
            link = "http://slideme.org/app/" + pname;
        else
            link = "https://play.google.com/store/apps/details?id=" + pname;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, ptitle);
        share.putExtra(Intent.EXTRA_TEXT, ptitle + " " + link);
        a.startActivity(Intent.createChooser(share, ptitle));
    }

    public static void showPrivacy(Activity a)
    {
        // If no app can handle the view intent, startActivity throws, the exception is swallowed,
        // and nothing opens.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.acmestudio.example/privacy"));
            a.startActivity(browserIntent);
        }
        catch (Exception e) {}
    }

    public static String getFilePath(Activity a)
    {
        return a.getFilesDir().getAbsolutePath();
    }

    /**
     * AES/CBC/PKCS5Padding with the UTF-8 bytes of key and iv; Base64 text out of Encrypt and
     * into Decrypt. A bad key, iv or cipher text gives "".
     */
    public static String Encrypt(String text, String key, String iv)
    {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 output on one line, and Decrypt's DEFAULT decoding accepts
            // that form.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        }
        catch (Exception e) {
            return "";
        }
    }

    public static String Decrypt(String text, String key, String iv)
    {
        try {
            // A wrong key or altered text that breaks the PKCS5 padding throws here, so Decrypt
            // returns "".
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(text, Base64.DEFAULT));
            return new String(out, "UTF-8");
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * The key length in UTF-8 bytes picks the AES size: 16, 24 or 32 bytes give AES-128, 192 or
     * 256, and any other length makes init throw. The iv must be 16 bytes. For example, the 5-byte
     * key "short" makes Encrypt return "".
     */
    static Cipher cipher(int mode, String key, String iv) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
