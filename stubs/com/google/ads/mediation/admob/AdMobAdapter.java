// Stand-in for Google Mobile Ads' AdMob adapter; it is only passed as the key of network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
