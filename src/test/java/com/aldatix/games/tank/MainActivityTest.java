/*
 * Drives MainActivity under Robolectric, with IabHelper answering from its static paid flag and
 * owned map and the launcher server that TestSupport starts. Each test first clears the RuiyouPre
 * singleton and the paid flag. Outcomes are read from the latest toast.
 */
package com.aldatix.games.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.android.vending.billing.ui.BillingUitl;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;
import com.lantanor.util.RuiyouPre;
import com.lantanor.util.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tap(MainActivity activity, int button, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
    }

    private String toast() {
        // Idling first runs work posted to the main thread, so a toast shown from a billing
        // callback is counted. Null means no toast was shown at all.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void setUpConsumesAnItemLeftOwned() {
        IabHelper.setPaid(true);
        IabHelper earlier = new IabHelper(RuntimeEnvironment.getApplication(), "");
        // IabHelper.launchPurchaseFlow throws IllegalStateException until set-up is marked done.
        earlier.setSetupDone(true);
        // A paid purchase leaves "gem" in IabHelper's static owned map, which outlives this
        // helper. The new activity's set-up then finds it owned and reports it as a success.
        earlier.launchPurchaseFlow(null, "gem", 1, (result, purchase) -> { });
        start();
        assertEquals("Purchase succeeded: gem", toast());
    }

    @Test
    public void buyFailsUnpaidAndSucceedsPaid() {
        MainActivity activity = start();
        tap(activity, R.id.buy, R.id.sku, "gem");
        // With the paid flag still false after reset, IabHelper answers "User canceled.", and that
        // reaches the failure toast.
        assertEquals("Purchase failed", toast());
        IabHelper.setPaid(true);
        tap(activity, R.id.buy, R.id.sku, "gem");
        assertEquals("Purchase succeeded: gem", toast());
    }

    @Test
    public void buyWithEmptySkuShowsNoToast() {
        IabHelper.setPaid(true);
        tap(start(), R.id.buy, R.id.sku, "");
        assertNull(toast());
    }

    @Test
    public void failedConsumeShowsNetworkUnavailable() throws Exception {
        BillingUitl billing = start().billing;
        // The consume listener is private, so reflection fetches it. Consuming "gem", which was
        // never bought, makes IabHelper answer "Item not owned.", which drives the listener's
        // failure path.
        Field listener = BillingUitl.class.getDeclaredField("mConsumeFinishedListener");
        listener.setAccessible(true);
        billing.getmHelper().consumeAsync(new Purchase("gem"), (IabHelper.OnConsumeFinishedListener) listener.get(billing));
        assertEquals("Network unavailable, please restart the application to complete the purchase.", toast());
    }

    @Test
    public void destroyReleasesTheHelper() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.destroy();
        assertNull(controller.get().billing.getmHelper());
    }

    @Test
    public void submitSendsTheTypedProgress() throws Exception {
        MainActivity activity = start();
        // Level 10, with achieve and score left empty and read as 0, meets the game's ppe_number
        // of 10 that PPEMangerTest checks.
        tap(activity, R.id.submit, R.id.level, "10");
        // The report is posted in the background. finishRequests waits for it and runs its
        // callback before ppeNum is read.
        TestSupport.finishRequests();
        assertEquals(1, RuiyouPre.getInstance(activity).getInt("ppeNum", 0));
    }
}
