/*
 * Background task that stops and releases a controller's MediaPlayer and then clears the
 * controller's reference, so start and isPlaying find no player afterwards. Any exception from
 * stop or release is printed and swallowed. In that case the reference is left set.
 */
package app.player;

import android.media.MediaPlayer;

public final class PlayerReleaser implements Runnable {
    public final PlayerController controller;

    public PlayerReleaser(PlayerController playerController) {
        this.controller = playerController;
    }

    @Override
    public final void run() {
        try {
            if (PlayerController.getPlayer(this.controller) != null) {
                MediaPlayer player = this.controller.player;
                if (player != null) {
                    // Stopping a player that is in an invalid state throws IllegalStateException,
                    // which the catch below absorbs; release and the reset are then skipped.
                    player.stop();
                }
                // Read again through the accessor before release.
                MediaPlayer player2 = PlayerController.getPlayer(this.controller);
                if (player2 != null) {
                    player2.release();
                }
                PlayerController.setPlayer(this.controller, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
