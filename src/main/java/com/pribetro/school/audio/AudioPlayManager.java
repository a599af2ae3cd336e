/*
 * Keeps one shared MediaPlayer that startPlay builds anew each time and that is released on
 * completion, error or stop. The listener and uri of the current audio are held in fields so the
 * callbacks can say which audio started, finished or stopped, and release clears all three.
 * Preparation is asynchronous, so onStart arrives only once the player is prepared.
 */
package com.pribetro.school.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.pribetro.school.base.L;

/**
 * Plays one audio at a time with a MediaPlayer. Starting another stops the one that plays (its
 * listener gets onStop).
 */
public class AudioPlayManager {
    private static AudioPlayManager instance;
    private MediaPlayer mediaPlayer;
    private IAudioPlayListener playListener;
    private Uri playingUri;

    public static synchronized AudioPlayManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayManager();
        }
        return instance;
    }

    public void startPlay(Context context, Uri audioUri, IAudioPlayListener listener) {
        if (context == null || audioUri == null) {
            return;
        }
        // Runs before the fields are overwritten, so the previous audio's listener still gets
        // onStop with its own uri.
        stopPlay();
        playListener = listener;
        playingUri = audioUri;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (playListener != null) playListener.onStart(playingUri);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Copied before release nulls the fields, so onComplete still reaches the right
                // listener and uri. A natural end reports onComplete, not onStop.
                IAudioPlayListener l = playListener;
                Uri uri = playingUri;
                release();
                if (l != null) l.onComplete(uri);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // An error is reported to the listener as onStop. Returning true marks it handled,
                // so the player does not also call onCompletion.
                stopPlay();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, audioUri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            L.i("AudioPlayManager", "play failed: " + e);
            // A failing data source or prepareAsync also ends in onStop for the new listener.
            stopPlay();
        }
    }

    /** Stops the audio that plays, if any; its listener gets onStop. */
    public void stopPlay() {
        IAudioPlayListener l = playListener;
        Uri uri = playingUri;
        // Without a player nothing is reported, so calling stopPlay again is silent.
        if (mediaPlayer != null) {
            release();
            if (l != null) l.onStop(uri);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                L.i("AudioPlayManager", "release failed: " + e);
            }
        }
        // The fields are cleared even when reset or release threw.
        mediaPlayer = null;
        playListener = null;
        playingUri = null;
    }
}
