// Stand-in for the Google Mobile Ads SDK entry point (not served). No ad service here: nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}

    public static void setAppVolume(float volume) {}
}
