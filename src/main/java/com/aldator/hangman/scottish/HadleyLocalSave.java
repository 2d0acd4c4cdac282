package com.aldator.hangman.scottish;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// HADLEY_LOCAL_SAVE is used to store the player's settings and statistics in local memory.
// SHARED PREFERENCES PROVIDES A CHEAP AND FAST WAY OF SAVING DATA.
// IT USES THE APP DATA.
public class HadleyLocalSave {
    /**
     * These key strings are persisted on the device. Changing any string orphans the data already
     * saved under the old one.
     */
    private static final String SOUND_ON = "SOUND_ON";
    private static final String BOUGHT_TOPICS = "BOUGHT_TOPICS";
    /**
     * The stored key string differs from the constant name. Saved installs hold the flag under
     * this exact string, so changing it loses the saved value.
     */
    private static final String REMOVE_ADVERTS = "REMOVE_ADVERTS_2";
    private static final String STOP_POPUPS = "STOP_POPUPS";
    private static final String REMOVE_ADVERTS_PRICE = "REMOVE_ADVERTS_PRICE_STR";
    private static final String GAMES_WON = "GAMES_WON";
    private static final String GAMES_PLAYED = "GAMES_PLAYED";
    private static final String TOPIC = "TOPIC";
    private static final String LEVEL = "LEVEL";
    private static final String WINNING_STREAK = "WINNING_STREAK";
    private static final String BEST_STREAK = "BEST_STREAK";

    private SharedPreferences store;

    // NOTE A CONTEXT IS NEEDED TO USE HADLEY LOCAL SAVE
    // DON'T USE THIS UNLESS YOU ARE AN ACTIVITY OR HAVE A CONTEXT
    public HadleyLocalSave(Context context) {
        // Every instance opens the same private preferences file, so the several instances created
        // elsewhere all read and write one shared set of values.
        store = context.getSharedPreferences("HADLEY_LOCAL_SAVE", Context.MODE_PRIVATE);
    }

    /**
     * Find out if user has bought this topic.
     * @param topic The Topic to check for
     * @return boolean true if the user has bought this topic.
     */
    public boolean hasBoughtTopic(Topic topic) {
        // Parses the saved JSON on every call. Gson stores enum constants by name, so renaming a
        // Topic constant makes an earlier saved purchase no longer match.
        return getBoughtTopics().contains(topic);
    }

    /**
     * Add a topic to the list of bought Topics.
     * @param topic The Topic purchased
     */
    public void addBoughtTopic(Topic topic) {
        // Reads and rewrites the whole list. Nothing here prevents duplicates, so callers check
        // hasBoughtTopic before adding.
        List<Topic> topics = getBoughtTopics();
        topics.add(topic);
        Gson gson = new Gson();
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after sees the new list.
        store.edit().putString(BOUGHT_TOPICS, gson.toJson(topics)).apply();
    }

    /**
     * This boolean will save if the player wants to have sound on or off
     * @param soundOn true if sound should be on false if sound should be off
     */
    public void setSoundPref(boolean soundOn){
        store.edit().putBoolean(SOUND_ON, soundOn).apply();
    }

    /**
     * Get the player's choice of sound on or off
     * @return true if the player decided to have sound on otherwise false
     */
    public boolean getSoundPref()
    {
        // Sound defaults to on when nothing has been saved yet.
        return store.getBoolean(SOUND_ON, true);
    }

    private List<Topic> getBoughtTopics() {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<Topic>>(){}.getType();
        // With the empty-string default, Gson returns null on first run, and the next check turns
        // that into an empty list.
        List<Topic> res = gson.fromJson(store.getString(BOUGHT_TOPICS, ""), listType);
        if (res == null) {
            res = new ArrayList<>();
        }
        return res;
    }

    /**
     * This will store a flag to say if the user has removed ads
     * @param b true if user has removed ads
     */
    public void setHasRemovedAdverts(boolean b) {
        store.edit().putBoolean(REMOVE_ADVERTS, b).apply();
    }

    /**
     * Returns true if the user has removed ads. False if they haven't
     * @return true if the user has removed ads
     */
    public boolean getHasRemovedAdverts()
    {
        return store.getBoolean(REMOVE_ADVERTS, false);
    }


    /**
     * This will store a flag to say if the user has requested that we stop popping up
     * suggesting the remove ads
     * @param b true if the user no longer want to see popups to removed ads
     */
    public void setHasSaidNoPopUps(boolean b) {
        store.edit().putBoolean(STOP_POPUPS, b).apply();
    }

    /**
     * Returns true if the user has asked for no more popups. False if they haven't
     * @return true if the user has asked for no more popups
     */
    public boolean getHasSaidNoPopUps()
    {
        return store.getBoolean(STOP_POPUPS, false);
    }

    /**
     * This will store the formatted price of the remove ads product
     * @param s String of formatted price in local to user
     */
    public void setRemoveAdvertsPrice(String s) {
        store.edit().putString(REMOVE_ADVERTS_PRICE, s).apply();
    }

    /**
     * Returns a String of the formatted price in the users local to buy the remove ads product
     * @return the formatted price, or an empty String if none was saved
     */
    public String getRemoveAdvertsPrice()
    {
        return store.getString(REMOVE_ADVERTS_PRICE, "");
    }

    /**
     * Save the total number of games the user has won
     * @param gamesWon :the total number of games won
     */
    public void setGamesWon(int gamesWon) { store.edit().putInt(GAMES_WON, gamesWon).apply(); }
    /**
     * Get the total number of games the user has won
     * @return int value the total number of games won
     */
    public int getGamesWon() { return store.getInt(GAMES_WON, 0); }

    /**
     * Each increment reads and then writes the stored value. An unsaved count starts from 0, so
     * the first call stores 1.
     */
    public void incrementGamesWon() {setGamesWon(getGamesWon()+1);}
    public void incrementGamesPlayed() {setGamesPlayed(getGamesPlayed()+1);}

    /**
     * Save the total number of games the user has played
     * @param gamesPlayed :the total number of games played
     */
    public void setGamesPlayed(int gamesPlayed) { store.edit().putInt(GAMES_PLAYED, gamesPlayed).apply(); }

    /**
     * Save the topic the user has selected.
     * @param topic : the Topic selected
     */
    public void setTopicSelected(Topic topic) { store.edit().putInt(TOPIC, topic.getValue()).apply(); }
    /**
     * Get the topic the user has selected
     * @return the Topic
     */
    public Topic getTopicSelected() { return Topic.valueOf(store.getInt(TOPIC, 0)); }

    /**
     * Save the level the user has selected.
     * @param level :the levels 0;easy, 1:medium, 2:difficult
     */
    public void setLevelSelected(int level) { store.edit().putInt(LEVEL, level).apply(); }
    /**
     * Get the level the user has selected
     * @return the levels 0;easy, 1:medium, 2:difficult
     */
    public int getLevelSelected() { return store.getInt(LEVEL, 0); }
    /**
     * Get the total number of games the user has played
     * @return int value the total number of games played
     */
    public int getGamesPlayed() { return store.getInt(GAMES_PLAYED, 0); }

    /**
     * Save the number of games the user has won so far in a winning row
     * @param winningStreak :the number of games won in a row
     */
    public void setWinningStreak(int winningStreak) { store.edit().putInt(WINNING_STREAK, winningStreak).apply(); }
    /**
     * Get the number of games the user has won so far in a winning row
     * @return int value the number of games won in a row
     */
    public int getWinningStreak() { return store.getInt(WINNING_STREAK, 0); }

    public void incrementWinningStreak() {setWinningStreak(getWinningStreak()+1);}

    /**
     * Save the best winning streak of games this user has ever played
     * @param bestStreak :the longest number of games won in a row
     */
    public void setBestStreak(int bestStreak) { store.edit().putInt(BEST_STREAK, bestStreak).apply(); }
    /**
     * Get the best winning streak of games this user has ever played
     * @return int value the longest number of games won in a row
     */
    public int getBestStreak() { return store.getInt(BEST_STREAK, 0); }

    /**
     * Despite its name this never adds one. It raises the best streak to the current streak only
     * when the current one is larger, so call it after incrementWinningStreak. Example: best 3 and
     * current 4 gives best 4; best 5 and current 4 leaves 5.
     */
    public void incrementBestStreak() {
        if (getBestStreak() < getWinningStreak()) {
            setBestStreak(getWinningStreak());
        }
    }
}
