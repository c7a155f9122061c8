package app.manager;

import app.player.PlayerController;
import app.player.ProgressHandler;

/**
 * 播放回调实现类
 */
public final class AudioInfoCallback implements PlayerController.Callback2 {
    public final PlaybackService.PlaybackTask owner;

    public AudioInfoCallback(PlaybackService.PlaybackTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStopped(String info) {
        if (info == null) {
            throw null;
        }
        PlaybackService.PlaybackTask.setReady(this.owner, false);
        PlaybackService.PlaybackTask.setPlayer(this.owner, null);
        PlaybackService.PlaybackTask.getHandler(this.owner).removeMessages(ProgressHandler.Companion.getREFRESH_PLAT_TIME());
        PlaybackService.PlaybackTask task = this.owner;
        PlaybackService.dispatchStopped(task.service, task.getAudioInfo());
        this.owner.stopPlayer();
    }
}
