/*
 * Keeps a fixed list of animal, bird and insect names that the constructor fills, and getWord
 * returns one of them at random in upper case on each call. Entries can run to several words, with
 * spaces kept. Repeats across calls are possible because nothing is taken out.
 */
package com.aldator.hangman.scottish.words;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class WordsWildlife implements WordGenerator {

    /**
     * Its size is read on each getWord call, so later additions join the draw. An empty list would
     * make nextInt throw IllegalArgumentException.
     */
    ArrayList<String> wildlife = new ArrayList<String>();

    /**
     * The 48 entries keep their insertion order and take indices 0 to 47. The longest is "brown
     * long eared bat", at four words.
     */
    public WordsWildlife() {
        // wildlife
        wildlife.add("Heron");
        wildlife.add("Red Fox");
        wildlife.add("Red squirrel");
        wildlife.add("badger");
        wildlife.add("water vole");
        wildlife.add("scottish wildcat");
        wildlife.add("red deer");
        wildlife.add("pine marten");
        wildlife.add("adder");
        wildlife.add("atlantic salmon");
        wildlife.add("arctic tern");
        wildlife.add("barn owl");
        wildlife.add("eurasian beaver");
        wildlife.add("black grouse");
        wildlife.add("brown hare");
        wildlife.add("brown long eared bat");
        wildlife.add("brown trout");
        wildlife.add("common frog");
        wildlife.add("pipistrelle bat");
        wildlife.add("common seal");
        wildlife.add("cuckoo");
        wildlife.add("curlew");
        wildlife.add("elder duck");
        wildlife.add("garden tiger moth");
        wildlife.add("golden eagle");
        wildlife.add("grey seal");
        wildlife.add("hedgehog");
        wildlife.add("kestrel");
        wildlife.add("kingfisher");
        wildlife.add("lapwing");
        wildlife.add("linnet");
        wildlife.add("mountain hare");
        wildlife.add("osprey");
        wildlife.add("eurasian otter");
        wildlife.add("peregrine falcon");
        wildlife.add("pink footed goose");
        wildlife.add("puffin");
        wildlife.add("snipe");
        wildlife.add("swallow");
        wildlife.add("wren");
        wildlife.add("goldfinch");
        wildlife.add("blackbird");
        wildlife.add("starling");
        wildlife.add("buzzard");
        wildlife.add("ladybird");
        wildlife.add("wasp");
        wildlife.add("azure hawker");
        wildlife.add("northern damselfly");
    }

    public String getWord() {
        // get a random word from the {Type} ArrayList of strings
        Random rnd = new Random();
        // nextInt(48) gives 0 to 47, so 0 picks "Heron" and 47 picks "northern damselfly".
        int rndInt = rnd.nextInt(wildlife.size());
        // Locale.ROOT upper-casing turns "Heron" into "HERON" and "red deer" into "RED DEER"
        // whatever the default locale.
        return wildlife.get(rndInt).toUpperCase(Locale.ROOT); // return the word as uppercase for checking against letter
    }
}
