/*
 * Handles the player's stop notification for one playback task. It marks the task not ready, drops
 * its player and cancels pending play-time refreshes, then notifies the service with the task's
 * audio info before stopping the player.
 */
package app.manager;

import app.player.PlayerController;
import app.player.ProgressHandler;

/**
 * 播放回调实现类
 */
public final class AudioInfoCallback implements PlayerController.StopCallback {
    public final MediaPlayerService.PlaybackTask owner;

    public AudioInfoCallback(MediaPlayerService.PlaybackTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStopped(String info) {
        if (info == null) {
            throw null;
        }
        MediaPlayerService.PlaybackTask.setReady(this.owner, false);
        MediaPlayerService.PlaybackTask.setPlayer(this.owner, null);
        // Removing REFRESH_PLAY_TIME keeps the handler from updating play time once the player
        // reference is cleared.
        MediaPlayerService.PlaybackTask.getHandler(this.owner).removeMessages(ProgressHandler.REFRESH_PLAY_TIME);
        MediaPlayerService.PlaybackTask task = this.owner;
        MediaPlayerService.dispatchStopped(task.service, task.getAudioInfo());
        this.owner.stopPlayer();
    }
}
