/*
 * Tracks, as one process-wide instance, whether the Play subscription named by R.string.sku_subs
 * is owned. Building the instance connects a BillingClient; on a successful setup it queries
 * current subscriptions and sets premium from the answer. onPurchasesUpdated can later turn
 * premium on for new purchases. isPremiumActive only reads the flag, so it returns false until one
 * of those callbacks has run.
 */
package com.cydedor.bibliaharpacrista;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

/**
 * Assinatura premium pela Play Billing. O estado começa como não premium e só muda quando a
 * loja devolve uma compra da assinatura R.string.sku_subs.
 */
public class SubscriptionManager implements PurchasesUpdatedListener {

    /**
     * Created lazily in getInstance with the application context, so it is not tied to any single
     * activity.
     */
    private static SubscriptionManager instance;

    private final String sku;
    private final BillingClient billingClient;
    private boolean premium = false;

    private SubscriptionManager(Context context) {
        sku = context.getString(R.string.sku_subs);
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection completes asynchronously. A disconnect leaves premium at its current
        // value.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType(BillingClient.ProductType.SUBS).build(),
                            (result, purchases) -> {
                                // A consulta traz todas as assinaturas em vigor: sem a nossa, não é premium.
                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                                    premium = temAssinatura(purchases);
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * synchronized keeps two threads from building two billing clients on first use. Once the
     * instance exists, the context passed later is ignored.
     */
    public static synchronized SubscriptionManager getInstance(Context context) {
        if (instance == null) instance = new SubscriptionManager(context.getApplicationContext());
        return instance;
    }

    /** Compras novas feitas na loja. */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // This only ever sets premium to true. A failed or empty update, such as a cancelled
        // purchase, leaves an earlier true in place.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && temAssinatura(purchases))
            premium = true;
    }

    /**
     * True as soon as any purchase lists sku among its products and is in PURCHASED state. A null
     * list, an empty list or only pending purchases give false.
     */
    private boolean temAssinatura(@Nullable List<Purchase> purchases) {
        if (purchases == null) return false;
        for (Purchase p : purchases) {
            if (p.getProducts().contains(sku) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) return true;
        }
        return false;
    }

    public boolean isPremiumActive() {
        return premium;
    }
}
