/*
 * Lets the player pick a difficulty level and a word topic, saves each choice through
 * HadleyLocalSave and paints the current one red. A topic button either selects its topic or, for
 * a premium topic the player does not own, starts a purchase through the billing provider. The
 * remove-adverts button buys the adverts SKU instead. Billing is started in onResume, and its
 * callbacks add prices to button labels, record earlier purchases and unlock topics once something
 * is bought. The back button hands back to the calling activity whether anything changed and
 * whether adverts were removed.
 */
package com.aldator.hangman.scottish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.aldator.hangman.scottish.billing.Billing;
import com.aldator.hangman.scottish.billing.BillingCallbackHandler;
import com.aldator.hangman.scottish.billing.BillingItems;
import com.aldator.hangman.scottish.billing.BillingProvider;
import com.aldator.hangman.scottish.billing.OurOtherAppsUrls;

import java.util.List;
import java.util.Map;

public class LevelSelect extends AppCompatActivity implements BillingCallbackHandler {
    private static final String TAG = "LevelSelect";

    /**
     * Indexed by Topic value: slot i holds the button for Topic.valueOf(i), so the findViewById
     * order in onCreate must match the enum values.
     */
    private Button[] topicButtonArray = new Button[Topic.values().length];
    Button easyButton;
    Button mediumButton;
    Button hardButton;
    Button removeAdvertsButton;
    private boolean soundPref = true;

    private BillingProvider billing;

    /**
     * Set when a level or topic is chosen or bought, and returned as the changedSomething extra
     * when the back button closes the activity.
     */
    private boolean mChangedSomething;
    /**
     * Read from storage in onCreate and set again by onPurchase; it decides whether premium topics
     * are open, whether prices are shown and whether owned purchases are queried.
     */
    private boolean mHasRemovedAdverts;

    private HadleyLocalSave savedData;

    /**
     * Holds the first letter of the last level button tapped.
     */
    private char level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedData = new HadleyLocalSave(getApplicationContext());
        mHasRemovedAdverts = savedData.getHasRemovedAdverts();
        mChangedSomething = false;
        // Created before the layout is set, but it is only connected later, when onResume calls
        // initialize.
        billing = Billing.create(this, this);
        setContentView(R.layout.activity_level_select);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        easyButton = findViewById(R.id.easyButton);
        mediumButton = findViewById(R.id.mediumButton);
        hardButton = findViewById(R.id.hardButton);
        removeAdvertsButton = findViewById(R.id.removeadvertsButton);

        // Must follow Topic values: cities is 0, natural landmarks 1, famous Scots 2 and wildlife
        // 3.
        topicButtonArray[0] = findViewById(R.id.CitiesButton);
        topicButtonArray[1] = findViewById(R.id.NaturalLandmarksButton);
        topicButtonArray[2] = findViewById(R.id.FamousScotsButton);
        topicButtonArray[3] = findViewById(R.id.wildlifebutton);

        // We don't show the button if already removed adverts
        if (mHasRemovedAdverts) {
            removeAdvertsButton.setVisibility(View.INVISIBLE);
        }

        // Read once here so the loop below can paint the saved topic's button red.
        Topic topic = savedData.getTopicSelected();

        // If we have removed adverts or have bought this Topic then remove the shopping basket icon
        unlockButtons();

        // A purchase is only started while billing is connected, so a tap before the connection
        // completes does nothing.
        removeAdvertsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onOptionsItemSelected: remove ads");
                if (billing.isConnected()) {
                    billing.purchase(LevelSelect.this, BillingItems.REMOVE_ADVERTS_SKU);
                }
            }
        });

        View.OnClickListener levelButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: levelButtonListener called");
                Button levelButton = (Button) view;

                // The level comes from the label's first letter: a button reading "Medium" gives
                // 'M', which setLevel stores as 1.
                level = levelButton.getText().charAt(0);
                setLevel(level, levelButton);
                mChangedSomething = true;
            }
        };

        /**
         * This Listener is for when the user selects one of the topics.
         * We need to check if the Topic has been bought. If not buy it.
         * If it has been bought set the topic.
         */
        View.OnClickListener topicButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: topicButtonListener called");
                Button button = (Button) view;
                Log.d(TAG, "onClick: " + button);
                // The search starts from 0, so a button that is not found in the array is treated
                // as topic 0.
                int topicNo = 0;
                for (int i = 0; i < topicButtonArray.length; i++) {
                    if (button.equals(topicButtonArray[i])) {
                        topicNo = i;
                    }
                }
                Topic theTopic = Topic.valueOf(topicNo);

                // If it's not premium or we have removed adverts or bought the topic
                if (!theTopic.isPremium() || mHasRemovedAdverts || savedData.hasBoughtTopic(theTopic)){
                    // set it as selected
                    savedData.setTopicSelected(theTopic);

                    // Every topic button is reset before the chosen one is painted red, so only
                    // one stays highlighted.
                    for (int i = 0; i < topicButtonArray.length; i++) {
                        topicButtonArray[i].setBackgroundResource(android.R.drawable.btn_default);
                    }
                    button.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    mChangedSomething = true;
                } else {
                    // We haven't removed adverts or bought this topic so ask them to buy it
                    if (billing.isConnected()) {
                        // The topic is not selected here; onPurchase selects it once billing
                        // reports that the purchase succeeded.
                        billing.purchase(LevelSelect.this, theTopic.getSku());
                    }
                }
            }
        };

        // Create topicButtonArray buttons so that we can select topic
        for (int i = 0; i < topicButtonArray.length; i++) {
            // All topic buttons share one listener, which tells them apart by their position in
            // topicButtonArray.
            topicButtonArray[i].setOnClickListener(topicButtonListener);
            topicButtonArray[i].setBackgroundResource(android.R.drawable.btn_default);
            // set the currently selected button to red
            if (i == topic.getValue()) {
                topicButtonArray[i].setBackgroundColor(getResources().getColor(R.color.colorRed));
            }
        }

        easyButton.setOnClickListener(levelButtonListener);
        mediumButton.setOnClickListener(levelButtonListener);
        hardButton.setOnClickListener(levelButtonListener);

        // Highlight the level that was saved last time
        int level = savedData.getLevelSelected();

        // Stored level 0 is easy and 1 is medium; any other value, including 2, highlights hard.
        if (level == 0) {
            easyButton.setBackgroundColor(getResources().getColor(R.color.colorRed));
            mediumButton.setBackgroundResource(android.R.drawable.btn_default);
            hardButton.setBackgroundResource(android.R.drawable.btn_default);
        } else if (level == 1) {
            easyButton.setBackgroundResource(android.R.drawable.btn_default);
            mediumButton.setBackgroundColor(getResources().getColor(R.color.colorRed));
            hardButton.setBackgroundResource(android.R.drawable.btn_default);
        } else {
            easyButton.setBackgroundResource(android.R.drawable.btn_default);
            mediumButton.setBackgroundResource(android.R.drawable.btn_default);
            hardButton.setBackgroundColor(getResources().getColor(R.color.colorRed));
        }
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // These extras reach the caller only through this button, because setResult is
                // called just before finish.
                intent.putExtra("changedSomething", mChangedSomething);
                intent.putExtra("removedAdverts", mHasRemovedAdverts);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ImageView anagramAdButton = findViewById(R.id.anagramadvert);

        // The anagram advert may be missing from the layout, hence the null checks; with adverts
        // removed it is hidden with GONE so it takes up no space.
        if(savedData.getHasRemovedAdverts() && anagramAdButton != null) {
            anagramAdButton.setVisibility(View.GONE);
        } else {
            if(anagramAdButton != null){
                anagramAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(OurOtherAppsUrls.anagramUrl));
                        startActivity(i);
                    }
                });
            }
        }
    }

    /**
     * Paints the tapped button red and saves the level number for its letter: E is 0, M is 1, H is
     * 2, and any other letter falls back to 0. It writes through its own HadleyLocalSave, which
     * opens the same preferences file as the field does.
     */
    public void setLevel(char aLetter, Button button) {
        HadleyLocalSave savedData =new HadleyLocalSave(getApplicationContext());

        easyButton.setBackgroundResource(android.R.drawable.btn_default);
        mediumButton.setBackgroundResource(android.R.drawable.btn_default);
        hardButton.setBackgroundResource(android.R.drawable.btn_default);
        button.setBackgroundColor(getResources().getColor(R.color.colorRed));

        switch(aLetter) {
            case 'E':  savedData.setLevelSelected(0);
                break;
            case 'M':  savedData.setLevelSelected(1);
                break;
            case 'H':  savedData.setLevelSelected(2);
                break;
            default:  savedData.setLevelSelected(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a provider that is still connected is disconnected.
        if(billing != null && billing.isConnected()) {
            billing.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(billing != null) {
            // initialize is called on every resume, not just once in onCreate.
            billing.initialize(this);
        }
    }

    @Override
    public void onBillingConnected() {
        // Prices are always fetched, but owned purchases are only queried while adverts are still
        // shown, since removing adverts already opens every topic.
        billing.checkAvailablePurchases(this);
        if (!mHasRemovedAdverts) {
            billing.checkPurchases(this);
        }
    }

    @Override
    public void onCheckAvailablePurchases(Map<BillingItems, String> skuPriceMap) {
        // Appends the price to the current label, so a label L becomes "L price", and only while
        // adverts are still shown.
        if (skuPriceMap.containsKey(BillingItems.REMOVE_ADVERTS_SKU)
                && !mHasRemovedAdverts
                && removeAdvertsButton != null) {
            removeAdvertsButton.setText(removeAdvertsButton.getText()
                    + " " + skuPriceMap.get(BillingItems.REMOVE_ADVERTS_SKU));
        }
        for (int i = 0; i < topicButtonArray.length; i++) {
            Topic topic = Topic.valueOf(i);
            // A topic gets a price only if it has an SKU, is not owned, adverts are not removed
            // and the store returned a price for that SKU.
            if (topic.getSku() != null
                    && !savedData.hasBoughtTopic(topic)
                    && !mHasRemovedAdverts
                    && skuPriceMap.containsKey(topic.getSku())) {
                topicButtonArray[i].setText(topicButtonArray[i].getText()
                        + " " + skuPriceMap.get(topic.getSku()));
            }
        }
    }

    @Override
    public void onCheckPurchases(List<BillingItems> inAppItems) {
        // Restores earlier purchases into storage only; mHasRemovedAdverts and the buttons keep
        // their current state in this callback.
        if (inAppItems.contains(BillingItems.REMOVE_ADVERTS_SKU)) {
            savedData.setHasRemovedAdverts(true);
        }

        // Only premium topics that are not already recorded are added, so the stored list gets no
        // duplicates, since addBoughtTopic itself always appends.
        for (Topic topic : Topic.values()) {
            if (topic.isPremium()
                    && !savedData.hasBoughtTopic(topic)
                    && inAppItems.contains(topic.getSku())) {
                savedData.addBoughtTopic(topic);
            }
        }
    }

    @Override
    public void onPurchase(BillingItems newSkuBought) {
        HadleyLocalSave savedData = new HadleyLocalSave(getApplicationContext());
        // Removing adverts unlocks every topic, so the field is set before unlockButtons reads it.
        if (newSkuBought == BillingItems.REMOVE_ADVERTS_SKU) {
            savedData.setHasRemovedAdverts(true);
            mHasRemovedAdverts = true;
            removeAdvertsButton.setVisibility(View.INVISIBLE);

            // REMOVE shopping cart icons from other topic buttons
            unlockButtons();
        } else {
            // Topic.valueOf returns null for an SKU that no topic has, and such a purchase is
            // ignored here.
            Topic topic = Topic.valueOf(newSkuBought);
            if (topic != null) {
                savedData.addBoughtTopic(topic);
                // A topic that was just bought becomes the selected one at once, matching the red
                // highlight painted below.
                savedData.setTopicSelected(topic);

                for (int i = 0; i < topicButtonArray.length; i++) {
                    topicButtonArray[i].setBackgroundResource(android.R.drawable.btn_default);
                    if (i == topic.getValue()) {
                        topicButtonArray[i].setBackgroundColor(getResources().getColor(R.color.colorRed));
                    }
                }
                mChangedSomething = true;

                // We can now unlock the newly bought topic
                unlockButtons();
            }
        }
    }

    /**
     * For each owned topic, or for all of them once adverts are removed, it drops the compound
     * drawables and sets the label back to the topic's name, which also removes any price appended
     * earlier.
     */
    private void unlockButtons() {
        for (int i = 0; i < topicButtonArray.length; i++) {
            if (mHasRemovedAdverts || savedData.hasBoughtTopic(Topic.valueOf(i))) {
                topicButtonArray[i].setCompoundDrawablesRelative(null,null,null,null);
                topicButtonArray[i].setText(Topic.valueOf(i).getName());
            }
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode by setting flags on the root
     * constraint layout.
     */
    private void fullscreen(){
        View view = findViewById(R.id.constraintlayout);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again each time the window gains focus, not only when the activity
        // starts.
        if(hasFocus){
            fullscreen();
        }
    }
}
