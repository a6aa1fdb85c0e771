/*
 * Wraps the Google User Messaging Platform consent state in one shared instance, built from the
 * first Context passed to getInstance. gatherConsent first asks for a consent information update.
 * If that succeeds, it loads and shows the consent form when one is required, then reports to the
 * listener. canRequestAds and isPrivacyOptionsRequired read the state that this process leaves
 * behind.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Lazily created and not synchronized; Contexts passed on later calls are ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public void resetConsent() {
        consentInformation.reset();
    }

    public boolean canRequestAds() {

        // Queries canRequestAds once for the log and again for the return value.
        Log.d("AppOpenManager","bRequestAds1 "+consentInformation.canRequestAds());
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * The listener is called once, on either path: with the request error if the update fails, or
     * otherwise with whatever FormError the form step reports.
     */
    public void gatherConsent(
            Activity context, OnConsentGatheringCompleteListener onConsentGatheringCompleteListener) {
        // Built with no test devices or debug geography added.
        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(context)
                        .build();


        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();


        consentInformation.requestConsentInfoUpdate(
                context,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            context, formError -> onConsentGatheringCompleteListener.consentGatheringComplete(formError));
                },
                (requestConsentError) -> {
                    onConsentGatheringCompleteListener.consentGatheringComplete(requestConsentError);
                });
    }

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }


    /**
     * Shows the form for changing consent later; isPrivacyOptionsRequired tells whether the app
     * must offer it.
     */
    public void showPrivacyOptionsForm(
            Activity context, ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(context, onConsentFormDismissedListener);
    }


}
