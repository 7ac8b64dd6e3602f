/*
 * Plays one audio path at a time through a single MediaPlayer kept in static fields, so every
 * caller controls the same instance. play builds the player on first use or resets the existing
 * one, then prepares synchronously and starts it. pause and resume share wasPaused, so resume
 * restarts only playback that pause stopped. release frees the player and clears the field, so the
 * next play builds a fresh one.
 */
package app.account;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Singleton audio player.
 */
public class AudioPlayer {

    public static MediaPlayer player;
    public static boolean wasPaused;

    public static MediaPlayer getPlayer() {
        return player;
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            wasPaused = true;
        }
    }

    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        wasPaused = false;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false after the reset tells MediaPlayer the error was not handled,
                    // which makes it call the completion listener.
                    AudioPlayer.getPlayer().reset();
                    return false;
                }
            });
        } else {
            // Reset puts a used player back in the idle state; setDataSource would otherwise throw
            // on a player that already has a source.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            // prepare blocks the calling thread until the source is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            // Only an IOException is caught; the player is then left unstarted.
            e.printStackTrace();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void resume() {
        if (player != null && wasPaused) {
            player.start();
            wasPaused = false;
        }
    }
}
