package app.player;

import android.media.MediaPlayer;

import app.model.SongModel;

/**
 * Playback events that MediaPlayerService hands to every registered callback.
 */
public interface PlaybackCallback {

    void onAudioInfoChanged(SongModel audioInfo);

    void onPrepared(SongModel audioInfo, MediaPlayer player);

    void onProgress(SongModel audioInfo, int current, int total);

    void onCompletion(SongModel audioInfo);

    void onStop(SongModel audioInfo);
}
