/*
 * Checks each Topic's word generator. 200 draws per topic must all be upper-cased entries of that
 * topic's own list and include at least two different words. Each topic's number must also map
 * back to the topic.
 */
package com.aldator.hangman.scottish.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldator.hangman.scottish.Topic;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordsTest {

    @Test
    public void eachTopicGivesRandomUpperCasedEntriesOfItsList() {
        List<List<String>> lists = new ArrayList<>();
        lists.add(((WordsCities) Topic.CITIES_TOWNS.getWordGenerator()).cities);
        lists.add(((WordsNaturalLandmarks) Topic.NATURAL_LANDMARKS.getWordGenerator()).landmarks);
        lists.add(((WordsFamousScots) Topic.FAMOUS_SCOTS.getWordGenerator()).famousScots);
        lists.add(((WordsWildlife) Topic.WILDLIFE.getWordGenerator()).wildlife);
        for (Topic topic : Topic.values()) {
            Set<String> upperCased = new HashSet<>();
            // lists is filled in the order of the topics' numbers, 0 to 3, so
            // lists.get(topic.getValue()) finds that topic's list. A topic without a list here
            // throws IndexOutOfBoundsException.
            for (String entry : lists.get(topic.getValue())) {
                upperCased.add(entry.toUpperCase());
            }
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < 200; i++) {
                String word = topic.getWordGenerator().getWord();
                assertTrue(word, upperCased.contains(word));
                seen.add(word);
            }
            // More than one distinct word in 200 draws shows the choice is not fixed; a one-entry
            // list would fail here.
            assertTrue(seen.size() > 1);
            assertEquals(topic, Topic.valueOf(topic.getValue()));
        }
    }
}
