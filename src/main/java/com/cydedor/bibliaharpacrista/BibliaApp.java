package com.cydedor.bibliaharpacrista;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class BibliaApp extends Application {
    @Override
    public void onCreate() {
        // Runs once per process before any activity, so the ads SDK is set up before any ad view
        // loads.
        super.onCreate();
        // Inicialização do SDK (feita uma vez)
        MobileAds.initialize(this);

        // Volume dos anúncios quase mudo
        MobileAds.setAppVolume(0.001f);
    }
}
