// Stand-in for the Chartboost SDK's interstitial: no ad is fetched or drawn. cache() makes it
// cached at once, and show() of a cached ad runs the callbacks that a shown and dismissed ad runs.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;

public class Interstitial {
    private final InterstitialCallback callback;
    private boolean cached;

    public Interstitial(String location, InterstitialCallback callback, Object mediation) {
        this.callback = callback;
    }

    public void cache() {
        cached = true;
        callback.onAdLoaded(new CacheEvent(), null);
    }

    public boolean isCached() {
        return cached;
    }

    public void show() {
        // An uncached show does nothing here; the real SDK reports a ShowError.
        if (!cached) return;
        callback.onAdRequestedToShow(new ShowEvent());
        callback.onAdShown(new ShowEvent(), null);
        callback.onImpressionRecorded(new ImpressionEvent());
        cached = false;
        callback.onAdDismiss(new DismissEvent());
    }
}
