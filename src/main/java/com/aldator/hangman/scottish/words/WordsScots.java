package com.aldator.hangman.scottish.words;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WordsScots implements WordGenerator {
    // initialise word arrays
    private final ArrayList<String> wordsScots = new ArrayList<String>();

    public WordsScots() {
        // scots words
        wordsScots.add("Dug");
        wordsScots.add("Bairn");
        wordsScots.add("Wain");
    }

    public String getWord() {
        // get a random word from the ArrayList of strings
        Random rnd = new Random();
        int rndInt = rnd.nextInt(wordsScots.size());
        return wordsScots.get(rndInt).toUpperCase(Locale.ROOT); // return the word as uppercase for checking against letter
    }

}
