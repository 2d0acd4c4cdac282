package com.aldator.hangman.scottish.words;

/**
 * Interface to all get{Type}Word classes implemented by all generators
 */
public interface WordGenerator {

    /**
     * Shown implementations return a random list entry, upper-cased, possibly containing spaces.
     */
    public String getWord();
}
