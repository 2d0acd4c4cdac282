/*
 * Drives LevelSelect the way MainActivity opens it. Level and topic choices must be saved,
 * highlighted in red and handed back in a result that updates MainActivity's labels. Removing
 * adverts through Google and Amazon billing is recorded only after the purchase is approved. Each
 * test taps MainActivity's button, builds LevelSelect from the captured intent and uses back() to
 * return the result as Android would. The tests call idle() after billing calls because the
 * results are expected only once the main looper has run.
 */
package com.aldator.hangman.scottish;

import static com.aldator.hangman.scottish.MainActivityTest.idle;
import static com.aldator.hangman.scottish.MainActivityTest.save;
import static com.aldator.hangman.scottish.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldator.hangman.scottish.billing.AmazonBilling;
import com.aldator.hangman.scottish.billing.BillingItems;
import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    /**
     * Takes the product id from the app's own enum, so the tests and the app ask the stores for
     * the same product.
     */
    private static final String SKU = BillingItems.REMOVE_ADVERTS_SKU.getValue();

    /**
     * PurchasingService keeps its prices, owned products and approved products in static fields
     * that outlive a test. Both stores are therefore emptied after every test; otherwise a
     * purchase approved in one test would already be owned in the next.
     */
    @After
    public void emptyStores() {
        BillingClient.clearStore();
        PurchasingService.clearStore();
    }

    /**
     * A button counts as highlighted only when its background is a plain colour equal to colorRed.
     * Any other kind of background gives false rather than throwing.
     */
    private static boolean isRed(View button) {
        return button.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) button.getBackground()).getColor()
                == button.getResources().getColor(R.color.colorRed);
    }

    /** Opens LevelSelect from MainActivity's button, as the player does. */
    private static ShadowActivity.IntentForResult openFrom(MainActivity main) {
        tap(main, R.id.levelSelectButton);
        // Captures the startActivityForResult call made by the tap, so its intent can build
        // LevelSelect and later match the returned result.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** LevelSelect's back button, and its result handed to MainActivity on return. */
    private static void back(ActivityController<MainActivity> main, ShadowActivity.IntentForResult opened, LevelSelect select) {
        select.findViewById(R.id.backButton).performClick();
        assertTrue(select.isFinishing());
        // MainActivity is paused before the result arrives and resumed after it, as when the
        // activity above it finishes. The later checks on its labels and adverts depend on that
        // order.
        main.pause();
        shadowOf(main.get()).receiveResult(opened.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
        main.resume();
        idle();
    }

    @Test
    public void levelAndTopicAreSavedHighlightedAndStartANewGame() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.IntentForResult opened = openFrom(main.get());
        LevelSelect select = Robolectric.buildActivity(LevelSelect.class, opened.intent).setup().get();
        assertTrue(isRed(select.findViewById(R.id.easyButton)));
        // On a fresh install Easy and Cities are shown as chosen, matching the labels MainActivity
        // shows at start.
        assertTrue(isRed(select.findViewById(R.id.CitiesButton)));

        int[] levelButtons = {R.id.easyButton, R.id.mediumButton, R.id.hardButton};
        // Each level button is clicked in turn. Its index, 0 to 2, must be saved and only that
        // button may be red, so after the loop the saved level is 2, Hard.
        for (int level = 0; level < 3; level++) {
            select.findViewById(levelButtons[level]).performClick();
            assertEquals(level, save().getLevelSelected());
            for (int other = 0; other < 3; other++) {
                assertEquals(other == level, isRed(select.findViewById(levelButtons[other])));
            }
        }
        select.findViewById(R.id.wildlifebutton).performClick();
        assertEquals(Topic.WILDLIFE, save().getTopicSelected());
        assertTrue(isRed(select.findViewById(R.id.wildlifebutton)));
        assertFalse(isRed(select.findViewById(R.id.CitiesButton)));

        back(main, opened, select);
        // The result reports RESULT_OK with changedSomething set, and the labels show the last
        // choices made above, Hard and Wildlife.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(shadowOf(select).getResultIntent().getBooleanExtra("changedSomething", false));
        assertEquals("Level: Hard", ((TextView) main.get().findViewById(R.id.currentLevelSelectede)).getText().toString());
        assertEquals("Topic: Wildlife", ((TextView) main.get().findViewById(R.id.currentTopicSelected)).getText().toString());
    }

    @Test
    public void removeAdvertsIsUnpaidUntilApprovedThenHidesAdvertsAndIsRestored() throws Exception {
        // Lists the product with a price, so that once billing has answered the button text
        // includes it: "Remove adverts £1.99".
        BillingClient.addProduct(SKU, "£1.99");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.IntentForResult opened = openFrom(main.get());
        LevelSelect select = Robolectric.buildActivity(LevelSelect.class, opened.intent).setup().get();
        idle();
        Button remove = select.findViewById(R.id.removeadvertsButton);
        assertEquals("Remove adverts £1.99", remove.getText().toString());

        // Without approval, a click saves nothing and the button stays visible.
        remove.performClick();
        idle();
        assertFalse(save().getHasRemovedAdverts());
        assertEquals(View.VISIBLE, remove.getVisibility());

        // After approval the same click saves the removal and hides the button with INVISIBLE, so
        // its space in the layout is kept.
        BillingClient.approvePurchase(SKU);
        remove.performClick();
        idle();
        assertTrue(save().getHasRemovedAdverts());
        assertEquals(View.INVISIBLE, remove.getVisibility());

        back(main, opened, select);
        // On return the result carries removedAdverts, the banner is GONE and the menu item is
        // hidden.
        assertTrue(shadowOf(select).getResultIntent().getBooleanExtra("removedAdverts", false));
        assertEquals(View.GONE, main.get().findViewById(R.id.adView).getVisibility());
        assertFalse(((MenuItem) MainActivityTest.field(main.get(), "removeAdsOptionToHide")).isVisible());

        // The store still owns it: a new install restores it when LevelSelect opens.
        save().setHasRemovedAdverts(false);
        // No intent is needed here. Opening LevelSelect alone is expected to find the owned
        // purchase and set the flag again after idling.
        Robolectric.buildActivity(LevelSelect.class).setup();
        idle();
        assertTrue(save().getHasRemovedAdverts());
    }

    @Test
    public void amazonBillingConnectsListsPricesAndSellsOnlyWhenApproved() {
        PurchasingService.addProduct(SKU, "£1.49");
        LevelSelect select = Robolectric.buildActivity(LevelSelect.class).setup().get();
        Button remove = select.findViewById(R.id.removeadvertsButton);
        // Connected as Billing.create and LevelSelect.onResume do it for AMAZON.
        AmazonBilling amazon = new AmazonBilling();
        amazon.connect(select, select);
        amazon.initialize(select);
        // connect and initialize alone do not report a connection; it shows only after the posted
        // answers run in idle().
        assertFalse(amazon.isConnected());
        idle();
        assertTrue(amazon.isConnected());

        // The product data answer sets the button text with the Amazon price.
        amazon.checkAvailablePurchases(select);
        idle();
        assertEquals("Remove adverts £1.49", remove.getText().toString());

        // PurchasingService answers FAILED for a product not approved, so nothing is saved. After
        // approvePurchase the same call succeeds and the product becomes owned.
        amazon.purchase(select, BillingItems.REMOVE_ADVERTS_SKU);
        idle();
        assertFalse(save().getHasRemovedAdverts());
        PurchasingService.approvePurchase(SKU);
        amazon.purchase(select, BillingItems.REMOVE_ADVERTS_SKU);
        idle();
        assertTrue(save().getHasRemovedAdverts());
        assertEquals(View.INVISIBLE, remove.getVisibility());

        save().setHasRemovedAdverts(false);
        // getPurchaseUpdates reports a receipt for each owned product, so checkPurchases must
        // restore the cleared flag from the store alone.
        amazon.checkPurchases(select);
        idle();
        assertTrue(save().getHasRemovedAdverts());
    }
}
