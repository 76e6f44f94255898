// Stand-in for the Google Mobile Ads InterstitialAd (not served). There is no ad server, so every
// load reports a network error to its callback later on the main thread; no ad is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Sem servidor de anúncios")));
    }

    public abstract void setImmersiveMode(boolean immersiveMode);

    public abstract void show(Activity activity);
}
