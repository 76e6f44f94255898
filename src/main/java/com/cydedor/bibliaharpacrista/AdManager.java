package com.cydedor.bibliaharpacrista;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Process-wide holder for at most one preloaded banner. `banner` and `loading` together make sure
 * only one load is in flight at a time.
 */
public class AdManager {

    private static AdManager instance;

    private AdView banner;
    private boolean loading = false;

    private Context appContext;
    private String id1;
    private String id2;

    private int attempt = 0; // tentativa atual
    private static final int MAX_ATTEMPTS = 2; // 1 tentativa com id1 + 1 tentativa com id2

    private AdManager() {}

    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /**
     * Pré-carrega o banner.
     * Ele faz até 2 tentativas: uma com id1 e outra com id2.
     */
    public void preloadBanner(Context context, String id1, String id2) {
        // Returns while a request is in flight or a banner is still waiting to be taken, so
        // repeated calls never start parallel loads.
        if (loading || banner != null) return;
        if (context == null) return;

        // Stores the application context rather than the caller's, because this singleton and the
        // AdViews it builds outlive any single activity.
        this.appContext = context.getApplicationContext();
        this.id1 = id1;
        this.id2 = id2;
        this.attempt = 0;

        loadInternal();
    }

    /**
     * Retorna o banner carregado; se não houver, retorna null.
     */
    public AdView getBanner() {
        // Hands the banner over and clears it, so the same view is never given out twice. The next
        // preload then starts, unless a load is still in flight. Before any preload, `appContext`
        // is null and that preload returns at once.
        AdView ad = banner;
        banner = null;
        if (ad != null) loading = false;

        // Pré-carrega próximo banner automaticamente
        preloadBanner(appContext, id1, id2);

        return ad;
    }

    private void loadInternal() {
        loading = true;

        // Attempt 0 uses id1; any later attempt uses id2.
        String adUnitId = (attempt == 0) ? id1 : id2;

        AdView adView = new AdView(appContext);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(adUnitId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                banner = adView;
                loading = false;
                attempt = 0; // sucesso, reset
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                adView.destroy(); // libera recursos
                // Se erro for NO_FILL e ainda não tentamos a segunda unit
                if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL && attempt < MAX_ATTEMPTS - 1) {
                    attempt++;
                    loadInternal(); // tenta a 2ª unit
                } else {
                    loading = false;
                }
            }
        });

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Mostra o banner em um FrameLayout da atividade
     */
    public void showBannerIn(Activity activity, int frameLayoutId) {
        if (activity.isFinishing()) return;

        FrameLayout container = activity.findViewById(frameLayoutId);
        if (container == null) return;

        AdView ad = getBanner();
        if (ad != null) {
            // A view can have only one parent, so it is detached from its previous container
            // before addView.
            if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
            container.removeAllViews();
            container.addView(ad);
        } else {
            // fallback: retângulo médio carregado na hora
            AdView fallback = new AdView(activity);
            fallback.setAdSize(AdSize.MEDIUM_RECTANGLE);
            fallback.setAdUnitId(activity.getString(R.string.banner_ad_unit_id4));

            container.removeAllViews();
            container.addView(fallback);

            fallback.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Quando o fallback carregar, pré-carrega o banner principal
                    preloadBanner(
                            activity,
                            activity.getString(R.string.banner_ad_unit_id2),
                            activity.getString(R.string.banner_ad_unit_id4)
                    );
                }
            });
            fallback.loadAd(new AdRequest.Builder().build());
        }
    }
}
