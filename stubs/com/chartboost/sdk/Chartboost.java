// Stand-in for the Chartboost SDK's entry point: no ad network is reached. A start always
// succeeds, and the data-use consent is only kept.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.GDPR;

public class Chartboost {
    public static GDPR dataUseConsent;

    public interface StartCallback {
        void onStartCompleted(StartError startError);
    }

    public static void addDataUseConsent(Context context, GDPR consent) {
        dataUseConsent = consent;
    }

    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        // Calls back at once; the real SDK answers asynchronously.
        callback.onStartCompleted(null);
    }
}
