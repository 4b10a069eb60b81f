/*
 * Runs a consumable in-app purchase through IabHelper. The constructor starts setup
 * asynchronously, and only a successful setup sets iap_is_ok and queries the inventory, whose
 * listener consumes the first item already owned. purchaseItem starts a purchase flow only after
 * that. The purchase listener consumes a purchase whose SKU matches the one requested. The consume
 * listener reports success or failure to the PurchaseSuccess callback, and on failure it also
 * shows a toast.
 */
package com.android.vending.billing.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.lantanor.util.LogUtil;

import java.util.List;

public class BillingUitl {
    private String TAG = "lantanor";
    private IabHelper mHelper;
    /**
     * Set only by a successful setup callback; until then purchaseItem does nothing.
     */
    private boolean iap_is_ok = false;
    private PurchaseSuccess purchaseSuccess;
    private Activity activity;
    /**
     * Remembered by purchaseItem even when no flow starts, and compared against the finished
     * purchase's SKU.
     */
    private String sku;
    /**
     * Request code passed to launchPurchaseFlow, so the activity result can be matched to this
     * flow.
     */
    private int RC_REQUEST = 10001;

    public BillingUitl(Activity activity, PurchaseSuccess purchaseSuccess, String BASE_64_KEY) {
        LogUtil.i(TAG, "lantanor: instance BillingUitl.");
        this.purchaseSuccess = purchaseSuccess;
        this.activity = activity;
        mHelper = new IabHelper(activity, BASE_64_KEY);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    mHelper.setSetupDone(true);
                    iap_is_ok = true;
                    LogUtil.i("lantanor: In-app Billing set up" + result);
                    // Rechecked because billingHelperDestroy may have cleared mHelper while setup
                    // was still running.
                    if (mHelper != null) {
                        Log.d(TAG, "Setup successful. Querying inventory.");
                        // Querying right after setup lets items owned from an earlier, unconsumed
                        // purchase be consumed.
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    }
                } else {
                    LogUtil.i("lantanor: Problem setting up In-app Billing: " + result);
                }
            }
        });
    }

    public IabHelper getmHelper() {
        return mHelper;
    }

    /**
     * Silently does nothing when sku is null or empty, when the helper was destroyed or when setup
     * has not succeeded; no PurchaseSuccess callback fires in those cases.
     */
    public void purchaseItem(String sku) {
        this.sku = sku;
        if (!TextUtils.isEmpty(sku)) {
            if (mHelper != null && activity != null && iap_is_ok) {
                // Clears the helper's in-progress flag left by an earlier operation so a new flow
                // can start.
                mHelper.flagEndAsync();
                try {
                    mHelper.launchPurchaseFlow(activity, sku, RC_REQUEST, mPurchaseFinishedListener);
                } catch (Exception e) {
                    // A failed launch only resets the flag; the caller is not notified.
                    mHelper.flagEndAsync();
                }
            }
        }
    }

    public void billingHelperDestroy() {
        LogUtil.i("lantanor: billingHelperDestroy.");
        if (mHelper != null) {
            mHelper.dispose();
        }
        // Once cleared, purchaseItem becomes a no-op for the rest of this object's life.
        mHelper = null;
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            LogUtil.i(TAG, "lantanor: Purchase finished: " + result + ", purchase: " + purchase);
            // A failed result can carry a null purchase, which is passed to
            // dealWithPurchaseFailure as it is.
            if (result.isFailure()) {
                mHelper.flagEndAsync();
                if (purchaseSuccess != null) {
                    purchaseSuccess.dealWithPurchaseFailure(purchase);
                }
                return;
            } else {
                LogUtil.i(TAG, "lantanor: Purchase successful.");
                // Only the SKU given to the last purchaseItem call is consumed. For example, after
                // purchaseItem("a") a finished purchase of "b" is neither consumed nor reported.
                if (sku.equals(purchase.getSku())) {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };

    /**
     * Shared by the purchase path and the inventory path, so items consumed at startup also
     * produce success or failure callbacks.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            LogUtil.i(TAG, "lantanor: Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (result.isSuccess() && purchase != null) {
                if (purchaseSuccess != null) {
                    purchaseSuccess.dealWithPurchaseSuccess(purchase);
                }
            } else {
                if (purchaseSuccess != null) {
                    purchaseSuccess.dealWithPurchaseFailure(purchase);
                }
                // The toast is posted to the UI thread because this listener is not guaranteed to
                // run there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Network unavailable, please restart the application to complete the purchase.",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };

    public interface PurchaseSuccess {

        void dealWithPurchaseSuccess(Purchase purchase);

        void dealWithPurchaseFailure(Purchase purchase);

    }

    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Only the first owned SKU is consumed per query. If the inventory owns [x, y], only x is
        // consumed and y stays owned until a later query.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            LogUtil.i(TAG, "lantanor: Query inventory finished.");
            if (result.isFailure() || inventory == null) {
                return;
            }
            LogUtil.i(TAG, "lantanor: Query inventory was successful.");
            // Consume the first owned item left over from an earlier purchase
            List<String> list = inventory.getAllOwnedSkus();
            if (list != null && list.size() > 0) {
                Purchase gasPurchase = inventory.getPurchase(list.get(0));
                if (gasPurchase != null) {
                    Log.d(TAG, "Consuming " + list.get(0));
                    mHelper.consumeAsync(inventory.getPurchase(list.get(0)), mConsumeFinishedListener);
                }
            }
        }
    };

    void alert(String message) {

    }

    boolean mIsPremium = false;
    // Does the user have an active subscription to the infinite gas plan?
    boolean mSubscribedToInfiniteGas = false;
    // Will the subscription auto-renew?
    boolean mAutoRenewEnabled = false;
}
