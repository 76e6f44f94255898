// Stand-in for the Google Mobile Ads AdView (not served): an empty FrameLayout, usable in layouts.
// There is no ad server, so every load reports a network error to the listener later on the main
// thread, and nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdListener listener;
    private boolean carregando;
    private final Runnable falha = () -> {
        carregando = false;
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Sem servidor de anúncios"));
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        carregando = true;
        MAIN.removeCallbacks(falha);
        MAIN.post(falha);
    }

    public void destroy() {
        carregando = false;
        MAIN.removeCallbacks(falha);
    }

    /** True from loadAd until the request is answered. */
    public boolean isLoading() {
        return carregando;
    }
}
