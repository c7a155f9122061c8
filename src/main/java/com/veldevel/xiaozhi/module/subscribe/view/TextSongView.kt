/*
 * Binds an audio card and keeps its controls in step with MediaPlayerService. While the view is
 * attached to a window it is registered as a PlaybackCallback, and every callback acts only when
 * the reported SongModel's songUrl equals audioId. bindConceptInfo resets the playback display, so
 * a rebound view shows the start icon, empty progress and no time until callbacks arrive for its
 * url. The companion's static getters expose the model, button and url to outside code.
 */
package com.veldevel.xiaozhi.module.subscribe.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import app.manager.MediaPlayerService
import app.model.SongModel
import app.player.PlaybackCallback
import app.subscribe.detail.view.SongPlayClickListener
import app.util.text.StringHelper

import com.alibaba.fastjson.JSONObject
import com.veldevel.xiaozhi.R

/**
 * "text-song" (audio) card: title, play button and paragraphs. audioId is the audio url; songModel
 * is the one MediaPlayerService reports for that url, and the button shows start or stop.
 */
class TextSongView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PlaybackCallback {

    lateinit var tvTitle: TextView
    lateinit var ivPlay: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var tvTime: TextView
    lateinit var llConceptContainer: LinearLayout
    var audioId: String? = null
    /**
     * Written only by onAudioInfoChanged when the url matches, and cleared on every bind.
     */
    @Volatile var songModel: SongModel? = null

    companion object {
        @JvmStatic fun getSongModel(v: TextSongView) = v.songModel
        @JvmStatic fun getPlayButton(v: TextSongView) = v.ivPlay
        @JvmStatic fun getAudioId(v: TextSongView) = v.audioId
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_text_song, this, true)
        tvTitle = findViewById(R.id.tvTitle)
        ivPlay = findViewById(R.id.ivPlay)
        progressBar = findViewById(R.id.progressBar)
        tvTime = findViewById(R.id.tvTime)
        llConceptContainer = findViewById(R.id.llConceptContainer)
        ivPlay.setOnClickListener(SongPlayClickListener(this))
    }

    fun bindConceptInfo(json: JSONObject) {
        val concept_info = json.getJSONObject("concept_info")
        tvTitle.text = concept_info.getString("concept_name")
        bindParagraphs(llConceptContainer, concept_info)
        // With no concept_audio_address, audioId is null, and since each callback compares songUrl
        // against it, the card then reacts to no model whose songUrl is non-null.
        audioId = if (concept_info.containsKey("concept_audio_address"))
            StringHelper.appendJsonField(concept_info, "concept_audio_address", StringBuilder().append("http://")) else null
        // Cleared together with the progress, time and icon, so that state from the previous item
        // does not linger after a rebind.
        songModel = null
        progressBar.progress = 0
        tvTime.text = ""
        ivPlay.setImageResource(R.mipmap.audio_start)
    }

    /**
     * Registration follows window attachment, so only cards currently on screen receive player
     * updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MediaPlayerService.getInstance.addCallback(this)
    }

    /**
     * The callback is removed before super runs, so a detached view gets no further updates.
     */
    override fun onDetachedFromWindow() {
        MediaPlayerService.getInstance.removeCallback(this)
        super.onDetachedFromWindow()
    }

    override fun onAudioInfoChanged(audioInfo: SongModel) {
        if (audioInfo.songUrl == audioId) songModel = audioInfo
    }

    override fun onPrepared(audioInfo: SongModel, player: MediaPlayer) {
        // The stop icon appears once the player reports it is prepared, not at the moment of the
        // tap.
        if (audioInfo.songUrl == audioId) ivPlay.setImageResource(R.mipmap.audio_stop)
    }

    override fun onProgress(audioInfo: SongModel, current: Int, total: Int) {
        if (audioInfo.songUrl != audioId) return
        // max is set before progress, because ProgressBar clamps the progress to whatever max is
        // current.
        progressBar.max = total
        progressBar.progress = current
        // current is in milliseconds: minutes are current/60000 and seconds are current/1000 % 60,
        // so 125000 shows 02:05. Minutes do not wrap at 60, so 3725000 shows 62:05.
        tvTime.text = String.format("%02d:%02d", current / 60000, current / 1000 % 60)
    }

    /**
     * Completion and stop both restore the start icon and leave the progress and time as they
     * were.
     */
    override fun onCompletion(audioInfo: SongModel) {
        if (audioInfo.songUrl == audioId) ivPlay.setImageResource(R.mipmap.audio_start)
    }

    override fun onStop(audioInfo: SongModel) {
        if (audioInfo.songUrl == audioId) ivPlay.setImageResource(R.mipmap.audio_start)
    }
}
