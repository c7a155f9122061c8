/*
 * Toggles playback of a TextSongView's song through the shared MediaPlayerService. A prepared
 * track is paused or resumed by its URL and the play button icon is swapped; otherwise audio info
 * is requested for the view's audio id.
 */
package app.subscribe.detail.view;

import android.text.TextUtils;
import android.view.View;

import app.manager.MediaPlayerService;
import app.model.SongModel;

import com.veldevel.xiaozhi.R;
import com.veldevel.xiaozhi.module.subscribe.view.TextSongView;

/**
 * 歌曲播放点击监听器
 */
public final class SongPlayClickListener implements View.OnClickListener {
    
    public final TextSongView view;
    
    public SongPlayClickListener(TextSongView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        SongModel songModel = TextSongView.getSongModel(view);
        
        // With no model, or a model whose URL is not prepared, the click only requests audio info.
        // An empty audio id makes the click do nothing.
        if (songModel != null) {
            // 如果有音频数据
            if (MediaPlayerService.Companion.getGetInstance().isPrepared(songModel.getSongUrl())) {
                // 音频已准备好
                if (MediaPlayerService.Companion.getGetInstance().isPlaying(songModel.getSongUrl())) {
                    // 正在播放，暂停播放
                    MediaPlayerService.Companion.getGetInstance().pause(songModel.getSongUrl());
                    // After a pause the button shows the start icon, and after a resume the stop
                    // icon, so the icon offers the next action.
                    TextSongView.getPlayButton(view).setImageResource(R.mipmap.audio_start);
                } else {
                    // 暂停播放，继续播放
                    MediaPlayerService.Companion.getGetInstance().resume(songModel.getSongUrl());
                    TextSongView.getPlayButton(view).setImageResource(R.mipmap.audio_stop);
                }
            } else {
                // 音频未准备好，获取音频信息
                if (!TextUtils.isEmpty(TextSongView.getAudioId(view))) {
                    MediaPlayerService.Companion.getGetInstance().obtainAudioInfo(TextSongView.getAudioId(view));
                }
            }
        } else {
            // 没有音频数据，获取音频信息
            if (!TextUtils.isEmpty(TextSongView.getAudioId(view))) {
                MediaPlayerService.Companion.getGetInstance().obtainAudioInfo(TextSongView.getAudioId(view));
            }
        }
    }
}
