/*
 * Checks HadleyLocalSave through a new instance for every read, so values pass only through the
 * stored preferences. Robolectric gives each test a fresh application, so nothing is bought at the
 * start.
 */
package com.aldator.hangman.scottish;

import static com.aldator.hangman.scottish.MainActivityTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HadleyLocalSaveTest {

    @Test
    public void boughtTopicsAreKeptAsGsonJsonForEveryInstance() {
        assertFalse(save().hasBoughtTopic(Topic.WILDLIFE));
        save().addBoughtTopic(Topic.WILDLIFE);
        save().addBoughtTopic(Topic.FAMOUS_SCOTS);
        assertTrue(save().hasBoughtTopic(Topic.WILDLIFE));
        assertTrue(save().hasBoughtTopic(Topic.FAMOUS_SCOTS));
        assertFalse(save().hasBoughtTopic(Topic.CITIES_TOWNS));
        // Reads the raw preference to pin the stored format. Two additions give a two-element JSON
        // array in the order they were added. A change of file name, key or serialisation fails
        // here.
        assertEquals("[\"WILDLIFE\",\"FAMOUS_SCOTS\"]", RuntimeEnvironment.getApplication()
                .getSharedPreferences("HADLEY_LOCAL_SAVE", Context.MODE_PRIVATE).getString("BOUGHT_TOPICS", null));
    }

    @Test
    public void bestStreakRisesOnlyToALongerCurrentStreak() {
        HadleyLocalSave save = save();
        save.setBestStreak(3);
        save.setWinningStreak(4);
        save.incrementBestStreak();
        assertEquals(4, save.getBestStreak());
        save.setBestStreak(5);
        // With a current streak of 4 above a best of 3, the best became 4. With a best of 5 above
        // a current 4, it must stay 5.
        save.incrementBestStreak();
        assertEquals(5, save.getBestStreak());
    }
}
