/*
 * Plays one audio URL at a time, each on its own PlaybackTask thread that builds a
 * PlayerController, and fans playback events out to registered PlaybackCallbacks.
 * obtainAudioInfo() is the entry point: it either reuses the task cached in taskMap for that URL
 * or stops the current task and starts a new one. pause, resume, isPlaying and isPrepared look up
 * tasks by URL under the taskMap lock; for an unknown URL they do nothing or return false. A
 * stopped task leaves taskMap and releases its player on a separate executor.
 */
package app.manager

import android.media.MediaPlayer

import app.base.ApplicationContextHolder
import app.model.SongModel
import app.player.PlaybackCallback
import app.player.PlayerController
import app.player.PlayerReleaser
import app.player.ProgressHandler

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class MediaPlayerService {
    /**
     * Keyed by audio URL. An entry lives until its task's stopPlayer() removes it.
     */
    private val taskMap: MutableMap<String, PlaybackTask> = HashMap()
    private var currentTask: PlaybackTask? = null
    private val callbacks: MutableList<PlaybackCallback> = CopyOnWriteArrayList()

    /**
     * Locks the service, then taskMap. Example: calling with URL A twice returns the same
     * SongModel without restarting playback. Calling with B then stops A, which removes A from the
     * map, so a later call with A builds a new task and a new SongModel.
     */
    fun obtainAudioInfo(audioUrl: String): SongModel {
        synchronized(this) {
            synchronized(taskMap) {
                if (taskMap.containsKey(audioUrl) && taskMap.get(audioUrl) != null && taskMap.get(
                        audioUrl
                    )!!.audioInfo != null
                ) {
                    currentTask = taskMap[audioUrl]
                    return taskMap[audioUrl]!!.audioInfo
                }
                stopCurrent()
                val audioInfo = SongModel(audioUrl)
                val audioTask = PlaybackTask(this, audioInfo)
                taskMap[audioUrl] = audioTask
                currentTask = audioTask
                audioTask.start()
                return audioInfo
            }
        }
    }

    /**
     * One thread per URL. run() builds the PlayerController while other methods may be called from
     * any thread, so player is volatile, and storing it and stopping share the task's lock.
     */
    class PlaybackTask(@JvmField val service: MediaPlayerService, val audioInfo: SongModel) : Thread() {
        @Volatile
        private var player: PlayerController? = null
        private var prepared = false
        private var stopped = false
        private val handler = ProgressHandler(this)
        private val playerListener = AudioInfoCallback(this)
        val isPrepared: Boolean
            get() {
                return prepared
            }

        /**
         * True only when this task is marked prepared, its controller is prepared and the
         * underlying MediaPlayer is playing.
         */
        fun isPlayingNow(): Boolean {
            return if (!isPrepared) {
                false
            } else {
                player != null && player!!.isPrepared && player!!.player != null && player!!.player!!.isPlaying
            }
        }

        fun pausePlayer() {
            if (player != null && player!!.isPrepared && player!!.player != null && player!!.isPlaying) {
                val mediaPlayer: MediaPlayer? = player!!.player
                mediaPlayer!!.pause()
            }
        }

        /**
         * Removing itself from taskMap makes the next request for this URL build a new task.
         * isPrepared is cleared before the player is released in the background, so the guards in
         * startPlayer() and pausePlayer() skip it. A stop before run() has made the player stops
         * that player as soon as it is made.
         */
        @Synchronized
        fun stopPlayer() {
            stopped = true
            service.taskMap.remove(audioInfo.songUrl)
            val currentPlayer = player
            if (currentPlayer != null) {
                currentPlayer.isPrepared = false
                Executors.newCachedThreadPool().submit(PlayerReleaser(currentPlayer))
            }
            player = null
            handler.removeMessages(ProgressHandler.REFRESH_PLAY_TIME)
        }

        /**
         * A start requested before the controller is prepared is dropped, not queued.
         */
        fun startPlayer() {
            if (player != null && player!!.isPrepared && player!!.player != null) {
                val mediaPlayer: MediaPlayer? = player!!.player
                mediaPlayer!!.start()
            }
        }

        /**
         * The controller is built outside the lock. stopPlayer() holds the same lock, so either it
         * sees the stored player and releases it, or run() sees the stopped flag and releases the
         * controller itself.
         */
        override fun run() {
            super.run()
            val controller = PlayerController(
                ApplicationContextHolder.mContext,
                playerListener, audioInfo.songUrl
            )
            synchronized(this) {
                if (stopped) {
                    Executors.newCachedThreadPool().submit(PlayerReleaser(controller))
                    return
                }
                player = controller
                // onPrepared may have run before the controller was stored here: start it now.
                if (controller.isPrepared) controller.start()
            }
            // Callbacks hear about the audio info only when the task was not stopped first.
            service.updateInfo(audioInfo)
        }

        fun onProgress(current: Int, total: Int) {
            service.notifyProgress(audioInfo, current, total)
        }

        /**
         * Notifies callbacks first, then drops pending REFRESH_PLAY_TIME messages and queues
         * COMPLETED on the task's handler.
         */
        fun onCompletion() {
            service.notifyCompleted(audioInfo)
            handler.removeMessages(ProgressHandler.REFRESH_PLAY_TIME)
            handler.sendEmptyMessage(ProgressHandler.COMPLETED)
        }

        /**
         * Static hooks that let collaborators set and read the player and the prepared flag.
         * getProgressHandler and getHandler return the same handler.
         */
        companion object {
            @JvmStatic
            fun setPlayer(task: PlaybackTask, player: PlayerController?) {
                task.player = player
            }

            @JvmStatic
            fun onCompletion(task: PlaybackTask) = task.onCompletion()

            @JvmStatic
            fun setReady(task: PlaybackTask, ready: Boolean) {
                task.prepared = ready
            }

            @JvmStatic
            fun getPlayerState(task: PlaybackTask): PlayerController? = task.player

            @JvmStatic
            fun getProgressHandler(task: PlaybackTask): ProgressHandler = task.handler

            @JvmStatic
            fun getHandler(task: PlaybackTask): ProgressHandler = task.handler
        }
    }

    fun resume(songId: String) {
        synchronized(taskMap) { taskMap[songId]?.startPlayer() }
    }

    fun isPlaying(songId: String): Boolean {
        return synchronized(taskMap) {
            taskMap[songId]?.isPlayingNow() ?: false
        }
    }

    fun pause(songId: String) {
        synchronized(taskMap) { taskMap[songId]?.pausePlayer() }
    }

    fun isPrepared(songId: String): Boolean {
        return synchronized(taskMap) {
            taskMap[songId]?.isPrepared ?: false
        }
    }

    fun updateInfo(audioPlayInfo: SongModel) {
        // Iterates over a copy, so callbacks added or removed during dispatch do not affect this
        // round; the other notify methods work the same way.
        for (callback in CopyOnWriteArrayList(callbacks)) {
            callback.onAudioInfoChanged(audioPlayInfo)
        }
    }

    fun removeCallback(callback: PlaybackCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    /**
     * Duplicates are ignored, so a callback receives each event once.
     */
    fun addCallback(callback: PlaybackCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun notifyStopped(audioInfo: SongModel) {
        for (callback in CopyOnWriteArrayList(callbacks)) {
            callback.onStop(audioInfo)
        }
    }

    fun notifyPrepared(audioInfo: SongModel, player: MediaPlayer) {
        for (callback in CopyOnWriteArrayList(callbacks)) {
            callback.onPrepared(audioInfo, player)
        }
    }

    /**
     * Null when no task is current, as after stopCurrent() or releaseAll().
     */
    val currentAudioInfo: SongModel?
        get() = if (currentTask != null) currentTask!!.audioInfo else null

    /**
     * Clears currentTask even when nothing was playing. obtainAudioInfo() calls this while already
     * holding the same lock, which works because JVM monitors are reentrant.
     */
    @Synchronized
    fun stopCurrent() {
        if (currentTask != null) {
            currentTask!!.stopPlayer()
        }
        currentTask = null
    }

    fun notifyProgress(audioInfo: SongModel, currentPosition: Int, totalDuration: Int) {
        for (callback in CopyOnWriteArrayList(callbacks)) {
            callback.onProgress(audioInfo, currentPosition, totalDuration)
        }
    }

    fun notifyCompleted(audioInfo: SongModel) {
        for (callback in CopyOnWriteArrayList(callbacks)) {
            callback.onCompletion(audioInfo)
        }
    }

    @Synchronized
    fun releaseAll() {
        synchronized(taskMap) {
            // stopPlayer() removes the task from taskMap, so iterate over a copy of the keys
            for (key in ArrayList(taskMap.keys)) {
                taskMap[key]?.stopPlayer()
            }
        }
        // The current task was normally stopped in the loop above. A second stopPlayer() finds
        // player null and releases nothing more.
        stopCurrent()
    }

    companion object {
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MediaPlayerService() }

        val getInstance: app.manager.MediaPlayerService
            get() = instanceLazy.value

        @JvmStatic
        fun dispatchPrepared(service: MediaPlayerService, audioInfo: SongModel, player: MediaPlayer) = service.notifyPrepared(audioInfo, player)

        @JvmStatic
        fun dispatchStopped(service: MediaPlayerService, audioInfo: SongModel) = service.notifyStopped(audioInfo)
    }
}
