/*
 * Robolectric tests for ads: the main screen's banner, the ad space inside hymn and theme dialogs,
 * and AdManager's one-at-a-time banner load. Without a purchase the app stays non-premium, so ads
 * are requested. One test feeds a purchase straight into SubscriptionManager before opening the
 * activity, and that alone must stop every request. No ad network answers here, so loads stay
 * pending or fail, and a no-fill failure is faked by calling the ad view's stored listener.
 */
package com.cydedor.bibliaharpacrista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AnunciosTest {

    @Before
    public void setUp() {
        Inicio.limpa();
    }

    /** Abre o primeiro hino e devolve o espaço de anúncio do diálogo, logo depois de aberto. */
    private static AdView anuncioDoHino(MainActivity main) {
        // The large ad view is read right after the dialog opens, before any load result could
        // arrive.
        HinosTest.linha(main.findViewById(R.id.rvItem), 0).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.adView_smart);
    }

    @Test
    public void semAssinaturaOBannerEOHinoPedemAnuncio() {
        MainActivity main = HinosTest.abreAba(R.id.navigation_hinos);
        FrameLayout banner = main.findViewById(R.id.banner_container);
        // When not premium, exactly one AdView must be placed in banner_container.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        AdView hino = anuncioDoHino(main);
        assertTrue(hino.isLoading());
        assertEquals(View.VISIBLE, hino.getVisibility());
    }

    @Test
    public void comAssinaturaNenhumAnuncioEPedido() throws JSONException {
        // Só o teste faz a compra: a loja aqui não existe e o app responde "não premium".
        Application app = RuntimeEnvironment.getApplication();
        // The JSON carries only the product id and a token. The test relies on this minimal
        // purchase counting as a purchased subscription for sku_subs.
        Purchase compra = new Purchase("{\"productId\":\"" + app.getString(R.string.sku_subs) + "\",\"purchaseToken\":\"t\"}", "");
        // The singleton keeps premium for the activity created next, so the purchase must come
        // before opening the activity.
        SubscriptionManager.getInstance(app).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(compra));

        MainActivity main = HinosTest.abreAba(R.id.navigation_hinos);
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.banner_container)).getChildCount());
        AdView hino = anuncioDoHino(main);
        assertFalse(hino.isLoading());
        assertEquals(View.GONE, hino.getVisibility());
    }

    /** Sem anúncio para o espaço grande (erro 3): o espaço do banner aparece e é ele que carrega. */
    private static void semAnuncioOBannerCarrega(Dialog d) {
        AdView grande = d.findViewById(R.id.adView_smart), banner = d.findViewById(R.id.adView_banner);
        // The AdListener is taken by reflection from the AdView field named listener, so this
        // helper depends on that field name.
        AdListener ouvinte = ReflectionHelpers.getField(grande, "listener");
        ouvinte.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "sem anúncio"));
        // After a no-fill failure, the large view is hidden and stops loading, while the banner
        // view becomes visible and starts its own load.
        assertEquals(View.GONE, grande.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(grande.isLoading());
        assertTrue(banner.isLoading());
    }

    @Test
    public void semAnuncioGrandeHinoETemaCarregamOBanner() throws InterruptedException {
        MainActivity main = HinosTest.abreAba(R.id.navigation_hinos);
        anuncioDoHino(main);
        semAnuncioOBannerCarrega(ShadowDialog.getLatestDialog());

        Inicio.aba(main, R.id.navigation_motivacional);
        // Theme dialogs must follow the same fallback as the hymn dialog.
        semAnuncioOBannerCarrega(TemasTest.abreTema(main, 0));
    }

    @Test
    public void soUmBannerCarregaPorVez() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        // Drains the tasks posted during startup, so any task left in the queue afterwards comes
        // from preloadBanner alone.
        principal.idle();
        AdManager.getInstance().preloadBanner(app, "a", "b");
        AdManager.getInstance().preloadBanner(app, "a", "b");
        // Pedir o banner durante a carga também não começa outro.
        assertNull(AdManager.getInstance().getBanner());
        // Um único pedido na fila: a segunda chamada não começa outro.
        principal.runOneTask();
        assertTrue(principal.isIdle());
        // Respondido o pedido (erro de rede), um novo pode começar.
        AdManager.getInstance().preloadBanner(app, "a", "b");
        assertFalse(principal.isIdle());
    }
}
