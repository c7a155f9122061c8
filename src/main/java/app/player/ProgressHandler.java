/*
 * Main-thread Handler that reports playback position to its PlaybackTask. ON_PREPARED reports
 * position 0 with the duration and starts the cycle. Each REFRESH_PLAY_TIME reports the current
 * position and duration and schedules the next tick one second later. COMPLETED removes pending
 * refreshes, which ends the cycle. setMediaPlayer must be called before ON_PREPARED arrives;
 * otherwise the cycle stops after one tick that reports nothing.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.manager.MediaPlayerService;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressHandler extends Handler {
    public static final int REFRESH_PLAY_TIME = 2;
    public final MediaPlayerService.PlaybackTask task;
    /**
     * Player read on every tick; while it is null, no progress is reported and no new tick is
     * scheduled.
     */
    public MediaPlayer player;
    public static final int ON_PREPARED = 1;
    public static final int COMPLETED = 3;
    public static final Companion Companion = new Companion(null);

    public ProgressHandler(MediaPlayerService.PlaybackTask playbackTask) {
        super(Looper.getMainLooper());
        this.task = playbackTask;
    }

    public final MediaPlayerService.PlaybackTask getTask() {
        return this.task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            Intrinsics.checkNotNullParameter(null, "msg");
            throw null;
        }
        super.handleMessage(msg);
        int what = msg.what;
        if (what == ON_PREPARED) {
            MediaPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                task.onProgress(0, mediaPlayer.getDuration());
            }
            // Sent with no delay, so the first real position is reported right after the initial
            // zero.
            sendEmptyMessage(REFRESH_PLAY_TIME);
        } else if (what == REFRESH_PLAY_TIME) {
            MediaPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                task.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                // Report the playback position again in one second.
                sendEmptyMessageDelayed(REFRESH_PLAY_TIME, 1000L);
            }
        } else if (what == COMPLETED) {
            // Only queued refreshes are removed; a later ON_PREPARED starts the cycle again.
            removeMessages(REFRESH_PLAY_TIME);
        }
    }

    public final void setMediaPlayer(MediaPlayer mPlayer) {
        player = mPlayer;
    }

    public static final class Companion {
        public Companion() {
        }

        public final int getON_PREPARED() {
            return ProgressHandler.ON_PREPARED;
        }

        public final int getREFRESH_PLAY_TIME() {
            return ProgressHandler.REFRESH_PLAY_TIME;
        }

        public final int getCOMPLETED() {
            return ProgressHandler.COMPLETED;
        }

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
