package com.aldator.hangman.scottish.words;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Word source for natural landmarks; the list is per instance and filled once in the constructor.
 */
public class WordsNaturalLandmarks implements WordGenerator {

    ArrayList<String> landmarks = new ArrayList<String>();

    /**
     * Entries are place names with spaces and mixed case, e.g. "loch ness"; trailing comments only
     * note the kind of landmark and are not part of the word.
     */
    public WordsNaturalLandmarks() {
        // landmarks
        landmarks.add("Tinto");
        landmarks.add("Loch Ness"); //Lake
        landmarks.add("Ben Nevis"); // Munro
        landmarks.add("aonach beag"); // Munro
        landmarks.add("ben lawers"); // Munro
        landmarks.add("ben lomond"); // Munro
        landmarks.add("ben macdui"); // Munro
        landmarks.add("bidean nam bian"); // Munro
        landmarks.add("black isle"); // north of Inverness
        landmarks.add("braeriach"); // Munro
        landmarks.add("cairn gorm"); // Munro
        landmarks.add("cobbler");
        landmarks.add("douglas water"); // River in Lanarkshire
        landmarks.add("corra linn"); // waterfall
        landmarks.add("bonnington linn"); // waterfall
        landmarks.add("firth of forth");
        landmarks.add("glen affric");
        landmarks.add("glen feshie");
        landmarks.add("glencoe");
        landmarks.add("glenshee");
        landmarks.add("goat fell"); // Goatfell is the highest peak on the Isle of Arran
        landmarks.add("isle of arran");
        landmarks.add("isle of mull");
        landmarks.add("isle of skye");
        landmarks.add("loch awe"); // lochs
        landmarks.add("loch ericht");
        landmarks.add("loch katrine");
        landmarks.add("loch lochy");
        landmarks.add("loch lomond");
        landmarks.add("loch maree");
        landmarks.add("loch rannoch");
        landmarks.add("mouse water"); // river
        landmarks.add("river annan"); // rivers
        landmarks.add("river ayr");
        landmarks.add("river clyde");
        landmarks.add("suilven"); // mountain
        landmarks.add("stac pollaidh"); // mountain
        landmarks.add("quinag"); // mountain
        landmarks.add("foinaven"); // mountain
        landmarks.add("orkney"); // group of islands
        landmarks.add("solway forth"); // estuary
        landmarks.add("kintyre"); // peninsula
        landmarks.add("inner hebrides");
        landmarks.add("outer hebrides");
        landmarks.add("pentland firth"); // strait
        landmarks.add("shetlands"); // group of islands
        landmarks.add("river spey");
        landmarks.add("river tweed");
        landmarks.add("river deveron");
        landmarks.add("river dee");
        landmarks.add("river tay");
        landmarks.add("loch shin");
        landmarks.add("loch shiel");
        landmarks.add("torr mor");
        landmarks.add("kilbrannan sound");
    }

    public String getWord() {
        // get a random word from the {Type} ArrayList of strings
        Random rnd = new Random();
        // The list is never empty after construction, so nextInt gets a positive bound; a new
        // Random is made on every call.
        int rndInt = rnd.nextInt(landmarks.size());
        // Storing mixed case works because of this: "firth of forth" becomes "FIRTH OF FORTH",
        // spaces kept, default locale.
        return landmarks.get(rndInt).toUpperCase(Locale.ROOT); // return the word as uppercase for checking against letter
    }
}
