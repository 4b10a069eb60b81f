/*
 * Stand-in for Google Play's in-app billing client: no store is reached. It answers as the store
 * would for a user who does not pay: set-up succeeds, nothing is owned and a purchase fails. Only
 * a test's own call to setPaid(true) makes a purchase succeed; the item then stays owned, also for
 * a later IabHelper, until it is consumed.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {

    private static boolean paid;
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

    private boolean setupDone;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** For tests only: whether the user pays for a purchase. */
    public static void setPaid(boolean userPays) {
        paid = userPays;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void setSetupDone(boolean done) {
        setupDone = done;
    }

    public void flagEndAsync() {
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."),
                new Inventory(new LinkedHashMap<String, Purchase>(owned)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (!setupDone) {
            throw new IllegalStateException("IabHelper is not set up.");
        }
        if (!paid) {
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
            return;
        }
        Purchase purchase = new Purchase(sku);
        owned.put(sku, purchase);
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean wasOwned = purchase != null && owned.remove(purchase.getSku()) != null;
        listener.onConsumeFinished(purchase, wasOwned ? new IabResult(0, "Successful consume.") : new IabResult(8, "Item not owned."));
    }

    public void dispose() {
        setupDone = false;
    }
}
