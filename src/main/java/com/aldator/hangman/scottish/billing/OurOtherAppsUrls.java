/*
 * Holds market-scheme links to the store pages of two other apps as static strings.
 */
package com.aldator.hangman.scottish.billing;

public class OurOtherAppsUrls {

    public static String anagramUrl = "market://details?id=com.example.anagramswipe";
    public static String whackAFishUrl = "market://details?id=com.example.whackafish";
}
