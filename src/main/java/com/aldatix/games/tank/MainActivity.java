/*
 * Connects the layout's buttons to billing and progress reports. onCreate builds the BillingUitl
 * with this Activity as its purchase callback, so it must run before any click. buy and submit
 * read the EditText fields only when clicked, and BillingUitl reports each outcome back through
 * dealWithPurchaseSuccess or dealWithPurchaseFailure as a toast.
 */
package com.aldatix.games.tank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.vending.billing.ui.BillingUitl;
import com.android.vending.billing.util.Purchase;
import com.lantanor.util.PPEManger;

/**
 * The game's start: sets billing up, buys a typed sku and submits typed progress to Tapjoy.
 */
public class MainActivity extends Activity implements BillingUitl.PurchaseSuccess {

    /**
     * Package-private, so MainActivityTest reads the helper through this field.
     */
    BillingUitl billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        billing = new BillingUitl(this, this, getString(R.string.billing_key));
    }

    public void buy(View view) {
        billing.purchaseItem(text(R.id.sku));
    }

    public void submit(View view) {
        PPEManger.getInstance().submitPPE(this, number(R.id.level), number(R.id.achieve), number(R.id.score));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private int number(int id) {
        String value = text(id);
        // An empty field counts as 0. Text that is not a whole number, such as "1.5", makes
        // parseInt throw NumberFormatException out of the click.
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    public void dealWithPurchaseSuccess(Purchase purchase) {
        Toast.makeText(this, getString(R.string.purchase_success, purchase.getSku()), Toast.LENGTH_SHORT).show();
    }

    public void dealWithPurchaseFailure(Purchase purchase) {
        Toast.makeText(this, R.string.purchase_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy. destroyReleasesTheHelper expects the helper to be null
        // afterwards.
        billing.billingHelperDestroy();
        super.onDestroy();
    }
}
