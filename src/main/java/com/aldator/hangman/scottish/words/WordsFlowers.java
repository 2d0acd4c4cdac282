package com.aldator.hangman.scottish.words;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WordsFlowers implements WordGenerator {
    // initialise word arrays
    private final ArrayList<String> wordsFlowers = new ArrayList<String>();

    public WordsFlowers() {
        // flower words
        wordsFlowers.add("Heather");
        wordsFlowers.add("Thistle");
    }

    public String getWord() {
        // get a random word from the {Type} ArrayList of strings
        Random rnd = new Random();
        int rndInt = rnd.nextInt(wordsFlowers.size());
        return wordsFlowers.get(rndInt).toUpperCase(Locale.ROOT); // return the word as uppercase for checking against letter
    }

}
