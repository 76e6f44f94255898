// Stand-in for the Google Ads Consent SDK ConsentStatus (not served).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
