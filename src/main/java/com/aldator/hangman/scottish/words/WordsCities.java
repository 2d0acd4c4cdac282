/*
 * Holds a fixed list of town and city names that the constructor fills once, and getWord hands out
 * one of them at random on each call. Nothing is removed after a pick, so the same name can come
 * back on later calls.
 */
package com.aldator.hangman.scottish.words;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WordsCities implements WordGenerator {

    /**
     * Package-visible and mutable. getWord reads its size on every call, so entries added later
     * join the draw. If the list were emptied, nextInt(0) would throw IllegalArgumentException.
     */
    ArrayList<String> cities = new ArrayList<String>();

    /**
     * Mixed case among the entries is harmless because getWord upper-cases each pick. Insertion
     * order fixes each name's index: the 57 entries take indices 0 to 56.
     */
    public WordsCities() {
        // cities
        cities.add("EDINBURGH");
        cities.add("GLASGOW");
        cities.add("MOTHERWELL");
        cities.add("Aberdeen");
        cities.add("airdrie");
        cities.add("alloa");
        cities.add("arbroath");
        cities.add("aviemore");
        cities.add("ayr");
        cities.add("bathgate");
        cities.add("bearsden");
        cities.add("bellshill");
        cities.add("biggar");
        cities.add("bishopbriggs");
        cities.add("blantyre");
        cities.add("bonnyrigg");
        cities.add("broxburn");
        cities.add("cambuslang");
        cities.add("carluke");
        cities.add("carnwath");
        cities.add("clydebank");
        cities.add("coatbridge");
        cities.add("cumbernauld");
        cities.add("dumbarton");
        cities.add("dumfries");
        cities.add("dundee");
        cities.add("dunfermline");
        cities.add("east kilbride");
        cities.add("elgin");
        cities.add("erskine");
        cities.add("falkirk");
        cities.add("fort william");
        cities.add("glenrothes");
        cities.add("grangemouth");
        cities.add("greenock");
        cities.add("hamilton");
        cities.add("inverness");
        cities.add("irvine");
        cities.add("johnstone");
        cities.add("kilmarnock");
        cities.add("kirkcaldy");
        cities.add("kirkintilloch");
        cities.add("lanark");
        cities.add("larkhall");
        cities.add("livingston");
        cities.add("musselburgh");
        cities.add("newton mearns");
        cities.add("oban");
        cities.add("paisley");
        cities.add("peebles");
        cities.add("perth");
        cities.add("renfrew");
        cities.add("rutherglen");
        cities.add("st andrews");
        cities.add("stirling");
        cities.add("wishaw");
        cities.add("west calder");
    }

    public String getWord() {
        // get a random word from the {Type} ArrayList of strings
        Random rnd = new Random();
        // A fresh Random is made on every call. nextInt(57) yields 0 to 56, so 0 picks EDINBURGH
        // and 56 picks "west calder", returned as "WEST CALDER".
        int rndInt = rnd.nextInt(cities.size());
        // Upper-casing keeps the space: "st andrews" comes back as "ST ANDREWS".
        return cities.get(rndInt).toUpperCase(Locale.ROOT); // return the word as uppercase for checking against letter
    }
}
