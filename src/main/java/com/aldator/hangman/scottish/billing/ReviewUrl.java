/*
 * Holds a market link prefix ending in id=, so a package id must follow it.
 */
package com.aldator.hangman.scottish.billing;

public class ReviewUrl {

    public static String reviewUrl = "market://details?id=";
}
