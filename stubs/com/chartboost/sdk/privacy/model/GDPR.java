// Stand-in for the Chartboost SDK's GDPR consent value.
package com.chartboost.sdk.privacy.model;

public class GDPR {
    public enum GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }

    public final GDPR_CONSENT consent;

    public GDPR(GDPR_CONSENT consent) {
        this.consent = consent;
    }
}
