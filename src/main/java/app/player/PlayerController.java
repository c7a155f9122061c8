/*
 * Drives one MediaPlayer that streams a URL. The constructor sets the music stream, registers this
 * object for the prepared, completion and error callbacks, and starts asynchronous preparation.
 * The volatile prepared flag gates start and isPlaying until onPrepared sets it. onPrepared marks
 * the owning PlaybackTask ready, starts the task's current controller, reports the player to
 * MediaPlayerService and begins ProgressHandler updates. onError reports failure and releases the
 * player on a background thread through PlayerReleaser. Each of the three listeners casts the
 * callback to AudioInfoCallback, so any other StopCallback fails there with ClassCastException.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.manager.AudioInfoCallback;
import app.manager.MediaPlayerService;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executors;

public final class PlayerController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Written from MediaPlayer callbacks and read by callers on other threads; volatile makes the
     * latest value visible to them.
     */
    public volatile boolean prepared;
    public MediaPlayer player;
    public final StopCallback callback;

    public PlayerController(Context context, StopCallback callback, String url) {
        // The parameter checks and setDataSource run inside this try, so a checked IOException
        // from setDataSource is rethrown unchanged through sneakyThrow even though the constructor
        // declares none.
        try {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (callback == null) {
                Intrinsics.checkNotNullParameter(null, "callback");
                throw null;
            }
            if (url == null) {
                Intrinsics.checkNotNullParameter(null, "url");
                throw null;
            }
            this.callback = callback;
            this.player = new MediaPlayer();
            MediaPlayer player = this.player;
            if (player != null) {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setDataSource(url);
                // prepareAsync returns at once; onPrepared or onError follows later.
                player.prepareAsync();
                // The flag gates start and isPlaying; onPrepared sets it and onError clears it again.
            }
            if (this.player == null) {
                this.prepared = false;
                AudioInfoCallback audioInfoCallback = (AudioInfoCallback) this.callback;
                if (audioInfoCallback != null) {
                    audioInfoCallback.onStopped("初始化失败！");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void start() {
        MediaPlayer player;
        // Calls made before onPrepared, or after the player reference has been cleared, do
        // nothing.
        if (!this.prepared || (player = this.player) == null) {
            return;
        }
        player.start();
    }

    public final boolean isPrepared() {
        return this.prepared;
    }

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public final boolean isPlaying() {
        MediaPlayer player;
        // Returns false while unprepared instead of querying the player.
        if (!this.prepared || (player = this.player) == null) {
            return false;
        }
        return player.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == null) {
            Intrinsics.checkNotNullParameter(null, "mp");
            throw null;
        }
        AudioInfoCallback audioInfoCallback = (AudioInfoCallback) this.callback;
        // Clears the task's player reference before the task's onCompletion and stopPlayer run.
        MediaPlayerService.PlaybackTask.setPlayer(audioInfoCallback.owner, null);
        MediaPlayerService.PlaybackTask.onCompletion(audioInfoCallback.owner);
        audioInfoCallback.owner.stopPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == null) {
            Intrinsics.checkNotNullParameter(null, "mp");
            throw null;
        }
        ((AudioInfoCallback) this.callback).onStopped("播放失败！");
        this.prepared = false;
        // Stop and release run on a pool thread rather than on the thread delivering this
        // callback.
        Executors.newCachedThreadPool().submit(new PlayerReleaser(this));
        // Returning false marks the error as unhandled, so MediaPlayer then also calls
        // onCompletion, and the completion path runs after this one.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == null) {
            Intrinsics.checkNotNullParameter(null, "mp");
            throw null;
        }
        this.prepared = true;
        AudioInfoCallback callback = (AudioInfoCallback) this.callback;
        MediaPlayerService.PlaybackTask.setReady(callback.owner, true);
        // Starts whichever controller the task holds at this moment, which need not be this
        // instance.
        PlayerController controller = MediaPlayerService.PlaybackTask.getPlayerState(callback.owner);
        if (controller != null) {
            controller.start();
        }
        MediaPlayerService.PlaybackTask playbackTask = callback.owner;
        MediaPlayerService.dispatchPrepared(playbackTask.service, playbackTask.getAudioInfo(), mp);
        MediaPlayerService.PlaybackTask.getProgressHandler(callback.owner).setMediaPlayer(mp);
        // ON_PREPARED makes the handler report position 0 with the duration and start its
        // one-second refresh cycle.
        MediaPlayerService.PlaybackTask.getProgressHandler(callback.owner)
                .sendEmptyMessage(ProgressHandler.Companion.getON_PREPARED());
    }

    public static final MediaPlayer getPlayer(PlayerController controller) {
        return controller.player;
    }

    public static final void setPlayer(PlayerController controller, MediaPlayer player) {
        controller.player = player;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives a text message when playback stops or fails.
     */
    public interface StopCallback {
        void onStopped(String info);
    }
}
