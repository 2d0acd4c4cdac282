/*
 * Opens Statistics with the intent MainActivity starts and checks the counters it shows from
 * HadleyLocalSave. It also checks the two links to other apps, which open their URLs and are GONE
 * once adverts are removed.
 */
package com.aldator.hangman.scottish;

import static com.aldator.hangman.scottish.MainActivityTest.save;
import static com.aldator.hangman.scottish.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldator.hangman.scottish.billing.OurOtherAppsUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static String text(Statistics statistics, int id) {
        return ((TextView) statistics.findViewById(id)).getText().toString();
    }

    private static Statistics openFromMainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.statisticsButton);
        // Uses the intent MainActivity actually started, so any extras it passes reach Statistics
        // as they would in the app.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Statistics.class, intent).setup().get();
    }

    @Test
    public void showsTheSavedCountersAndOpensTheOtherApps() {
        // The counters are stored before the activity is built, so Statistics must read them from
        // the preferences when it starts.
        save().setGamesPlayed(7);
        save().setGamesWon(5);
        save().setWinningStreak(2);
        save().setBestStreak(4);
        Statistics statistics = openFromMainActivity();
        assertEquals("Games Played: 7", text(statistics, R.id.gamesplayed));
        assertEquals("Games won: 5", text(statistics, R.id.gameswon));
        assertEquals("Winning Streak: 2", text(statistics, R.id.winningstreak));
        assertEquals("Longest Winning Streak: 4", text(statistics, R.id.bestwinningstreak));

        statistics.findViewById(R.id.anagramadvert).performClick();
        // Only the data string of each started intent is compared with the URL constant, not its
        // action.
        assertEquals(OurOtherAppsUrls.anagramUrl, shadowOf(statistics).getNextStartedActivity().getDataString());
        statistics.findViewById(R.id.whackafishadvert).performClick();
        assertEquals(OurOtherAppsUrls.whackAFishUrl, shadowOf(statistics).getNextStartedActivity().getDataString());

        statistics.findViewById(R.id.backButton).performClick();
        // Back only has to finish the activity to return to the previous screen.
        assertTrue(statistics.isFinishing());
    }

    @Test
    public void otherAppAdvertsAreGoneOnceAdvertsAreRemoved() {
        save().setHasRemovedAdverts(true);
        Statistics statistics = openFromMainActivity();
        assertEquals(View.GONE, statistics.findViewById(R.id.anagramadvert).getVisibility());
        assertEquals(View.GONE, statistics.findViewById(R.id.whackafishadvert).getVisibility());
    }
}
