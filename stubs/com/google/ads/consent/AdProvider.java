// Stand-in for the Google Ads Consent SDK AdProvider (not served): an ad provider's name.
package com.google.ads.consent;

public class AdProvider {
    private final String name;

    public AdProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
