/*
 * Lists the word topics. Each one ties together a numeric value that matches its button position,
 * a string resource for its name, a premium flag, a word generator and an optional billing SKU. A
 * static block fills two lookup maps once all constants exist: one from value to topic, and one
 * from SKU to topic that skips topics with no SKU. Both valueOf overloads return null when no
 * topic matches.
 */
package com.aldator.hangman.scottish;

import com.aldator.hangman.scottish.billing.BillingItems;
import com.aldator.hangman.scottish.words.WordGenerator;
import com.aldator.hangman.scottish.words.WordsCities;
import com.aldator.hangman.scottish.words.WordsFamousScots;
import com.aldator.hangman.scottish.words.WordsNaturalLandmarks;
import com.aldator.hangman.scottish.words.WordsWildlife;

import java.util.HashMap;
import java.util.Map;

public enum Topic {
    CITIES_TOWNS(0, R.string.towns, false, new WordsCities(), null),
    NATURAL_LANDMARKS(1, R.string.natural_places, false, new WordsNaturalLandmarks(), null),
    FAMOUS_SCOTS(2, R.string.famous_scots, false, new WordsFamousScots(), null),
    WILDLIFE(3, R.string.wildlife, false, new WordsWildlife(), null);

    private int value;
    /**
     * A string resource id, not the text itself.
     */
    private int name;
    private boolean premium;
    private WordGenerator wordGenerator;
    /**
     * Null means the topic is not sold and has no entry in the SKU map.
     */
    private BillingItems sku;
    /**
     * Keyed by value, so values must be unique; a duplicate would replace the earlier topic.
     */
    private static Map<Integer, Topic> map = new HashMap<>();
    private static Map<BillingItems, Topic> billingitemsTopicMap = new HashMap<>();

    static {
        for (Topic topic : Topic.values()) {
            map.put(topic.getValue(), topic);
            if (topic.getSku() != null) {
                billingitemsTopicMap.put(topic.getSku(), topic);
            }
        }
    }

    Topic(int value, int name, boolean premium, WordGenerator wordGenerator, BillingItems sku) {
        this.value = value;
        this.name = name;
        this.premium = premium;
        this.wordGenerator = wordGenerator;
        this.sku = sku;
    }

    public int getValue() {
        return value;
    }

    public boolean isPremium() {
        return premium;
    }

    public WordGenerator getWordGenerator() {
        return wordGenerator;
    }

    public int getName() {
        return name;
    }

    public static Topic valueOf(int value) {
        return map.get(value);
    }

    public static Topic valueOf(BillingItems item) {
        return billingitemsTopicMap.get(item);
    }

    public BillingItems getSku() {
        return sku;
    }
}
