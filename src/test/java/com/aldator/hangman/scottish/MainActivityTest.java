package com.aldator.hangman.scottish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOneSquarePerCharacterWithSpacesRevealed() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField("theWord");
        f.setAccessible(true);
        String word = new String((char[]) f.get(activity));
        TableRow table = activity.findViewById(R.id.table);
        assertEquals(word.length(), table.getChildCount());
        for (int i = 0; i < word.length(); i++) {
            String expected = word.charAt(i) == ' ' ? "   " : " _ ";
            assertEquals(expected, ((TextView) table.getChildAt(i)).getText().toString());
        }
        assertEquals("Level: Easy", ((TextView) activity.findViewById(R.id.currentLevelSelectede)).getText().toString());
        assertEquals("Topic: Cities and towns", ((TextView) activity.findViewById(R.id.currentTopicSelected)).getText().toString());
        for (int id : new int[] {R.id.buttonA, R.id.buttonZ, R.id.buttonW}) {
            assertTrue(((Button) activity.findViewById(id)).isEnabled());
        }
    }
}
