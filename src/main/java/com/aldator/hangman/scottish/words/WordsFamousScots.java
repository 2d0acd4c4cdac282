/*
 * Keeps a fixed list of names of well-known Scots that the constructor fills, and getWord returns
 * one of them at random, upper-cased, on each call. Many names hold several words, and the
 * returned string keeps the spaces between them. Picks are not removed, so repeats can occur
 * across calls.
 */
package com.aldator.hangman.scottish.words;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WordsFamousScots implements WordGenerator {

    /**
     * Read afresh on every getWord call, so entries added later are drawable. If the list were
     * emptied, nextInt would throw IllegalArgumentException.
     */
    ArrayList<String> famousScots = new ArrayList<String>();

    /**
     * The 43 names keep their insertion order and take indices 0 to 42. Single-word entries such
     * as "Lulu" and "Galgacus" sit beside three- and four-word ones.
     */
    public WordsFamousScots() {
        // famous scots
        famousScots.add("William Wallace");
        famousScots.add("Alexander Bell");
        famousScots.add("Alex Ferguson");
        famousScots.add("Robert Burns");
        famousScots.add("James Watt");
        famousScots.add("J K Rowling");
        famousScots.add("Andy Murray");
        famousScots.add("Walter Scott");
        famousScots.add("Arthur Conan Doyle");
        famousScots.add("Sean Connery");
        famousScots.add("Billy Connolly");
        famousScots.add("Jackie Stewart");
        famousScots.add("Ewan McGregor");
        famousScots.add("Robbie Coltrane");
        famousScots.add("Thomas Telford");
        famousScots.add("David Livingstone");
        famousScots.add("James McAvoy");
        famousScots.add("Alexander Fleming");
        famousScots.add("Chris Hoy");
        famousScots.add("Eric Liddell");
        famousScots.add("Flora MacDonald");
        famousScots.add("Charles Macintosh");
        famousScots.add("Rob Roy MacGregor");
        famousScots.add("Robert Watson Watt");
        famousScots.add("Robert Louis Stevenson");
        famousScots.add("Robert the Bruce");
        famousScots.add("Alexander Thomson");
        famousScots.add("Gerard Butler");
        famousScots.add("Calvin Harris");
        famousScots.add("Tilda Swinton");
        famousScots.add("Adam Smith");
        famousScots.add("James Clerk Maxwell");
        famousScots.add("Catriona Matthews");
        famousScots.add("Bonnie Prince Charlie");
        famousScots.add("Kenneth MacAlpin");
        famousScots.add("Galgacus");
        famousScots.add("John Witherspoon");
        famousScots.add("Harry Lauder");
        famousScots.add("Lulu");
        famousScots.add("Kenneth Grahame");
        famousScots.add("Thomas Carlyle");
        famousScots.add("Annie Lennox");
        famousScots.add("Sheena Easton");
    }

    public String getWord() {
        // get a random word from the {Type} ArrayList of strings
        Random rnd = new Random();
        // nextInt(43) gives 0 to 42. Index 42 is "Sheena Easton", which comes back as "SHEENA
        // EASTON".
        int rndInt = rnd.nextInt(famousScots.size());
        // Locale.ROOT keeps the case mapping the same under any default locale, so "Ewan McGregor"
        // always becomes "EWAN MCGREGOR".
        return famousScots.get(rndInt).toUpperCase(Locale.ROOT); // return the word as uppercase for checking against letter
    }
}
