/*
 * Plays the hangman screen through Robolectric the way a player does. Each test taps letter
 * buttons and checks the squares, pictures, statistics, the store-page prompt, rotation, adverts
 * and full-screen flags. The static helpers are shared with the other test classes. save() opens a
 * new HadleyLocalSave each time, and tap() and clickDialog() idle the main looper so posted work
 * has run before an assertion. Hidden state such as the word is read by reflection on
 * MainActivity's fields, so renaming those fields fails the tests.
 */
package com.aldator.hangman.scottish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every letter the tests can press. Removing a word's characters from this string with a regex
     * character class yields letters that are certain misses.
     */
    static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * A new instance on every call, so the tests never hold the app's object and every value must
     * come through the stored preferences.
     */
    static HadleyLocalSave save() {
        return new HadleyLocalSave(RuntimeEnvironment.getApplication());
    }

    /**
     * Looks only at fields declared on MainActivity itself, not its superclasses, and makes the
     * field readable. A renamed or removed field throws NoSuchFieldException and fails the test.
     */
    static Object field(Object activity, String name) throws Exception {
        Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }

    static String word(MainActivity activity) throws Exception {
        // The word is held as a char array that keeps its spaces, which is why callers strip
        // spaces before picking letters.
        return new String((char[]) field(activity, "theWord"));
    }

    /** The character shown in each square, as onSaveInstanceState reads it. */
    static String squares(MainActivity activity) {
        TableRow table = activity.findViewById(R.id.table);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            // The letter sits at index 1 of each square's text. Text shorter than two characters
            // would throw StringIndexOutOfBoundsException.
            shown.append(((TextView) table.getChildAt(i)).getText().charAt(1));
        }
        return shown.toString();
    }

    static int buttonId(MainActivity activity, char letter) {
        // Resolves the id by name, so letter buttons must be named buttonA to buttonZ.
        // getIdentifier gives 0 for an unknown name.
        return activity.getResources().getIdentifier("button" + letter, "id", activity.getPackageName());
    }

    static Button button(MainActivity activity, char letter) {
        return activity.findViewById(buttonId(activity, letter));
    }

    /** A tap as a user makes it: a disabled button takes none. */
    static void guess(MainActivity activity, char letter) {
        // Fails the test rather than tapping a button that has already been used.
        assertTrue(button(activity, letter).isEnabled());
        tap(activity, buttonId(activity, letter));
    }

    static int image(MainActivity activity) {
        // Pictures are compared by the drawable resource they were created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(((ImageView) activity.findViewById(R.id.theImage)).getDrawable()).getCreatedFromResId();
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static void win(MainActivity activity) throws Exception {
        // Guesses, from A to Z, each letter of the word whose button is still enabled. Letters
        // already guessed are skipped, so this also finishes a game restored part-way through.
        for (char letter : LETTERS.toCharArray()) {
            if (word(activity).indexOf(letter) >= 0 && button(activity, letter).isEnabled()) {
                guess(activity, letter);
            }
        }
    }

    /** Guesses wrong letters until the game ends and returns the image shown after each. */
    static List<Integer> lose(MainActivity activity) throws Exception {
        List<Integer> images = new ArrayList<>();
        for (char letter : LETTERS.toCharArray()) {
            // Stops once nextWord is visible, which marks the end of the game, so no tap is made
            // after the loss. Each picture is recorded right after its guess.
            if (word(activity).indexOf(letter) < 0 && activity.findViewById(R.id.nextWord).getVisibility() != View.VISIBLE) {
                guess(activity, letter);
                images.add(image(activity));
            }
        }
        return images;
    }

    /** Runs what the app and the stand-ins have posted to the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses a button on the most recent AlertDialog; with no dialog shown, getLatestAlertDialog
     * gives null and this throws.
     */
    static void clickDialog(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void startShowsOneSquarePerCharacterWithSpacesRevealed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String word = word(activity);
        TableRow table = activity.findViewById(R.id.table);
        assertEquals(word.length(), table.getChildCount());
        // Letters show as underscores and spaces stay as spaces; for a word such as AB CD the
        // squares read "__ __".
        assertEquals(word.replaceAll("[A-Z]", "_"), squares(activity));
        assertEquals("Level: Easy", ((TextView) activity.findViewById(R.id.currentLevelSelectede)).getText().toString());
        assertEquals("Topic: Cities and towns", ((TextView) activity.findViewById(R.id.currentTopicSelected)).getText().toString());
        for (char letter : LETTERS.toCharArray()) {
            assertTrue(button(activity, letter).isEnabled());
        }
        assertEquals(R.drawable.startimage, image(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void rightGuessRevealsEveryMatchAndWrongGuessShowsNextImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String word = word(activity);
        // The first non-space character is certainly in the word. The expected squares keep the
        // spaces and every occurrence of that letter, with underscores elsewhere.
        char right = word.replace(" ", "").charAt(0);
        guess(activity, right);
        assertEquals(word.replaceAll("[^ " + right + "]", "_"), squares(activity));
        assertFalse(button(activity, right).isEnabled());
        assertEquals(R.drawable.myhighlandcowsmallticked, background(button(activity, right)));
        assertEquals(R.drawable.startimage, image(activity));

        // Strips every character of the word from the alphabet with a character class, so the
        // first letter left is a certain miss. A space inside the class does no harm.
        char wrong = LETTERS.replaceAll("[" + word + "]", "").charAt(0);
        guess(activity, wrong);
        assertFalse(button(activity, wrong).isEnabled());
        assertEquals(R.drawable.myhighlandcowsmallcrossed, background(button(activity, wrong)));
        assertEquals(R.drawable.nessie_1humps, image(activity));
        // wasResourcePlayed looks at every sound played so far on this pool, so this finds the
        // earlier right guess's sound.
        assertTrue(shadowOf((SoundPool) field(activity, "mSoundPool")).wasResourcePlayed(R.raw.lettercorrect));

        // Sounds turned off earlier stay off when the app starts again.
        save().setSoundPref(false);
        // The new activity reads the stored sound preference at start, so the right guess below
        // must play nothing.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        guess(activity, word(activity).replace(" ", "").charAt(0));
        assertFalse(shadowOf((SoundPool) field(activity, "mSoundPool")).wasResourcePlayed(R.raw.lettercorrect));
    }

    @Test
    public void winEndsOnTheLastLetterWithRepeatsAndSpacesAndCountsTheStats() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Next word until the word has a space and a repeated letter.
        while (!word(activity).contains(" ") || word(activity).replace(" ", "").chars().distinct().count()
                == word(activity).replace(" ", "").length()) {
            tap(activity, R.id.buttonPlayAgain);
        }
        // The loop above stops on a word such as "AA B": without spaces it is AAB, with 2 distinct
        // letters against a length of 3.
        String word = word(activity);
        // Distinct letters are kept in first-seen order. Guessing all but the last must not end
        // the game, which shows that one guess reveals every repeat of a letter.
        String letters = word.replace(" ", "").chars().distinct()
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
        for (int i = 0; i < letters.length() - 1; i++) {
            guess(activity, letters.charAt(i));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.nextWord).getVisibility());
        // The counters stay untouched until the game ends.
        assertEquals(0, save().getGamesWon());
        guess(activity, letters.charAt(letters.length() - 1));

        assertEquals(word, squares(activity));
        assertEquals(R.drawable.congratulations, image(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextWord).getVisibility());
        for (char letter : LETTERS.toCharArray()) {
            assertFalse(button(activity, letter).isEnabled());
        }
        // One win from a fresh install makes games played, games won, the streak and the best
        // streak all 1.
        assertEquals(1, save().getGamesWon());
        assertEquals(1, save().getGamesPlayed());
        assertEquals(1, save().getWinningStreak());
        assertEquals(1, save().getBestStreak());
    }

    @Test
    public void reviewIsAskedFromTheThirdWinInARowUntilAnswered() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int game = 1; game <= 2; game++) {
            win(activity);
            tap(activity, R.id.nextWord);
        }
        // After two wins in a row no prompt has appeared; the third win is the first to show one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        win(activity);
        assertEquals(3, save().getBestStreak());
        // No sets the flag that stops the prompt. ShadowAlertDialog.reset clears the latest
        // dialog, so the null check after the fourth win sees only new dialogs.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(save().getHasSaidNoPopUps());
        ShadowAlertDialog.reset();
        tap(activity, R.id.nextWord);
        win(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A Yes opens the store page and stops asking as well.
        save().setHasSaidNoPopUps(false);
        tap(activity, R.id.nextWord);
        win(activity);
        // Once the flag is cleared, the next win, the fifth in a row, asks again.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The store page is opened by a market: URI naming the app's package.
        assertEquals("market://details?id=com.aldator.hangman.scottish", review.getDataString());
        assertTrue(save().getHasSaidNoPopUps());
    }

    @Test
    public void eachLevelIsLostAtItsLimitAndTheSolutionCanBeShown() throws Exception {
        // Misses allowed before the game is lost at Easy, Medium and Hard, indexed by the saved
        // level 0 to 2.
        int[] limits = {10, 8, 6};
        for (int level = 0; level < 3; level++) {
            save().setLevelSelected(level);
            // A streak of 4 is set first, so the loss can be seen to reset it to 0.
            save().setWinningStreak(4);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Each wrong guess shows the next picture, and the last is game over.
            List<Integer> images = lose(activity);
            assertEquals(limits[level], images.size());
            // The pictures are all different, so each miss moves to a new one and the last is the
            // game-over picture.
            assertEquals(limits[level], new HashSet<>(images).size());
            assertEquals(R.drawable.gameover, image(activity));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nextWord).getVisibility());
            for (char letter : LETTERS.toCharArray()) {
                assertFalse(button(activity, letter).isEnabled());
            }
            assertEquals(0, save().getWinningStreak());
            // Games played grows by one per level because the preferences persist across the three
            // activities built in this test.
            assertEquals(level + 1, save().getGamesPlayed());
            assertEquals(0, save().getGamesWon());
            // The positive button of the loss dialog must reveal the whole word.
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals(word(activity), squares(activity));
        }
    }

    @Test
    public void rotationRestoresPlayAndEndedGames() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String word = word(activity);
        char right = word.charAt(0);
        char wrong = LETTERS.replaceAll("[" + word + "]", "").charAt(0);
        guess(activity, right);
        guess(activity, wrong);
        String shown = squares(activity);

        // recreate destroys the activity and rebuilds it from its saved instance state, as a
        // rotation does. The word, squares, button states and picture must all come back.
        activity = controller.recreate().get();
        assertEquals(word, word(activity));
        assertEquals(shown, squares(activity));
        assertEquals(R.drawable.myhighlandcowsmallticked, background(button(activity, right)));
        assertEquals(R.drawable.myhighlandcowsmallcrossed, background(button(activity, wrong)));
        assertFalse(button(activity, wrong).isEnabled());
        // A letter that is neither in the word nor guessed stays enabled, so restoring does not
        // disable every button.
        assertTrue(button(activity, LETTERS.replaceAll("[" + word + wrong + "]", "").charAt(0)).isEnabled());
        assertEquals(R.drawable.nessie_1humps, image(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.nextWord).getVisibility());
        // Play goes on from the restored state.
        win(activity);
        assertEquals(R.drawable.congratulations, image(activity));

        // A won game restores as won: the full word, the congratulations picture and nextWord are
        // all shown.
        activity = controller.recreate().get();
        assertEquals(word, squares(activity));
        assertEquals(R.drawable.congratulations, image(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextWord).getVisibility());
        assertFalse(button(activity, wrong).isEnabled());

        tap(activity, R.id.nextWord);
        lose(activity);
        // A lost game restores as lost, with every letter still disabled.
        activity = controller.recreate().get();
        assertEquals(R.drawable.gameover, image(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nextWord).getVisibility());
        for (char letter : LETTERS.toCharArray()) {
            assertFalse(button(activity, letter).isEnabled());
        }
    }

    @Test
    public void interstitialShowsOnEverySecondNewGameOnlyWithAdverts() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tap starts a new game. An interstitial is expected to be loaded after the 1st and
        // 3rd taps and not after the 2nd and 4th.
        boolean[] loadedAfterTap = {true, false, true, false};
        for (boolean loaded : loadedAfterTap) {
            tap(activity, R.id.buttonPlayAgain);
            assertEquals(loaded, ((InterstitialAd) field(activity, "mInterstitialAd")).isLoaded());
        }

        save().setHasRemovedAdverts(true);
        // With adverts removed before start, the banner is hidden and no interstitial object
        // exists even after new games.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        tap(activity, R.id.buttonPlayAgain);
        tap(activity, R.id.nextWord);
        assertNull(field(activity, "mInterstitialAd"));
    }

    @Test
    public void removeAdvertsMenuItemOpensLevelSelectAndHidesOnceRemoved() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MenuItem removeAdverts = (MenuItem) field(activity, "removeAdsOptionToHide");
        assertTrue(removeAdverts.isVisible());
        shadowOf(activity).clickMenuItem(R.id.ad_remove);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LevelSelect.class.getName(), opened.intent.getComponent().getClassName());

        // LevelSelect saved the purchase; back on this screen the item and the banner go.
        save().setHasRemovedAdverts(true);
        // The result is delivered by hand with the extra LevelSelect sets. The pause and resume
        // then let MainActivity act on it.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("removedAdverts", true));
        controller.pause().resume();
        assertFalse(removeAdverts.isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void fullScreenFlagsAreSetAgainWhenFocusReturnsOrBarsShow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = activity.findViewById(R.id.constraintlayout);
        // The three flags the screen must keep; masking with them ignores any other flags the view
        // carries.
        int fullScreen = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // All flags are cleared first, to prove that regaining focus sets them again.
        content.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(fullScreen, content.getSystemUiVisibility() & fullScreen);

        content.setSystemUiVisibility(0);
        // A visibility change, as when the system bars appear, must also set the flags again.
        content.dispatchSystemUiVisibilityChanged(0);
        assertEquals(fullScreen, content.getSystemUiVisibility() & fullScreen);
    }
}
