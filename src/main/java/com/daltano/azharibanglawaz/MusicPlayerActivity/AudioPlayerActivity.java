/*
 * Plays one talk from a link in the starting intent and stores the listen once playback begins.
 * onCreate reads three extras (row position, title, audio link), wires the play/pause button, then
 * hands the link to the player and prepares it asynchronously. The prepared callback starts
 * playback, enables the button and writes the listen with the position as wazid. onDestroy
 * releases the player.
 */
package com.daltano.azharibanglawaz.MusicPlayerActivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltano.azharibanglawaz.DbHelper.DataBaseSqliteManager;
import com.daltano.azharibanglawaz.R;

import java.io.IOException;

/**
 * Streams the chosen talk. Once playback starts the listen is stored, so the list ticks that row.
 */
public class AudioPlayerActivity extends AppCompatActivity {

    private MediaPlayer mediaPlayer;
    private Button playPauseButton;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        // A missing extra gives 0, so the listen would then be stored for the first row.
        position = getIntent().getIntExtra("positionfronsecond", 0);
        TextView topicName = findViewById(R.id.audiotopicname);
        topicName.setText(getIntent().getStringExtra("waztopicname"));

        playPauseButton = findViewById(R.id.playpausebtn);
        // enabled once the player is prepared; before that start and pause are not allowed
        playPauseButton.setEnabled(false);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label follows the player's real state, so each tap flips between pause and
                // start.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseButton.setText("চালান");
                } else {
                    mediaPlayer.start();
                    playPauseButton.setText("থামান");
                }
            }
        });

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepareAsync returns before the source is ready, so playback can only start
                // here.
                mp.start();
                playPauseButton.setText("থামান");
                playPauseButton.setEnabled(true);
                // maolanaid is not known here, as in SecondAdapter: 0
                new DataBaseSqliteManager(getApplicationContext()).insertWatchedid(0, position);
            }
        });
        try {
            mediaPlayer.setDataSource(getIntent().getStringExtra("audioplaylist"));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release this player can no longer be used; a new activity creates its own.
        mediaPlayer.release();
    }
}
