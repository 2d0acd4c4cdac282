/*
 * Shows the four play counters stored by HadleyLocalSave: games played, games won, the current
 * winning streak and the best streak. Two advert images open the pages of other apps through
 * ACTION_VIEW intents. Both are hidden once adverts have been removed. The back button just closes
 * the screen, and the window goes full-screen whenever it gains focus.
 */
package com.aldator.hangman.scottish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldator.hangman.scottish.billing.OurOtherAppsUrls;

public class Statistics extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView gamesplayed = findViewById(R.id.gamesplayed);
        TextView gameswon = findViewById(R.id.gameswon);
        TextView winningstreak = findViewById(R.id.winningstreak);
        TextView bestwinningstreak = findViewById(R.id.bestwinningstreak);

        // Each counter reads as 0 until something has been stored for it.
        HadleyLocalSave hadleyLocalSave = new HadleyLocalSave(getApplicationContext());
        gameswon.setText("Games won: " + hadleyLocalSave.getGamesWon());
        gamesplayed.setText("Games Played: " + hadleyLocalSave.getGamesPlayed());
        winningstreak.setText("Winning Streak: " + hadleyLocalSave.getWinningStreak());
        bestwinningstreak.setText("Longest Winning Streak: " + hadleyLocalSave.getBestStreak());

        ImageView anagramAdButton = findViewById(R.id.anagramadvert);
        ImageView whackAFishAdButton = findViewById(R.id.whackafishadvert);
        // Both adverts are hidden or both wired according to the anagram view alone, so the
        // whack-a-fish view must exist whenever the anagram view does.
        if(hadleyLocalSave.getHasRemovedAdverts() && anagramAdButton != null) {
            anagramAdButton.setVisibility(View.GONE);
            whackAFishAdButton.setVisibility(View.GONE);
        } else {
            if(anagramAdButton != null){
                anagramAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(OurOtherAppsUrls.anagramUrl));
                        startActivity(i);
                    }
                });

                whackAFishAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(OurOtherAppsUrls.whackAFishUrl));
                        startActivity(i);
                    }
                });
            }
        }

        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller only sees the screen close.
                finish();
            }
        });
    }

    private void fullscreen(){
        View view = findViewById(R.id.constraintlayout);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // The full-screen flags are set again every time the window regains focus.
        if(hasFocus){
            fullscreen();
        }
    }
}
