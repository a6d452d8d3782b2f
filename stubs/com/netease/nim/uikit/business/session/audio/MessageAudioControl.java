// Stands in for the NetEase IM UI kit: plays one audio clip at a time through android.media.MediaPlayer.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.common.util.log.LogUtil;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean earPhoneMode;
    private MediaPlayer player;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    /** Stops the clip playing now, then plays {@code playable} after {@code delay} ms; earphone mode plays on the call stream. */
    public void startPlayAudio(AudioPlayable playable, MediaPlayer.OnCompletionListener listener, int audioStreamType,
                               boolean resetOrigAudioStreamType, long delay) {
        // The stub never uses resetOrigAudioStreamType, and it starts each clip only through a
        // fresh MediaPlayer.
        stop();
        handler.postDelayed(() -> play(playable.getPath(), listener,
                earPhoneMode ? AudioManager.STREAM_VOICE_CALL : audioStreamType), delay);
    }

    private void play(String path, MediaPlayer.OnCompletionListener listener, int streamType) {
        MediaPlayer p = new MediaPlayer();
        try {
            p.setAudioStreamType(streamType);
            p.setDataSource(path);
            p.setOnPreparedListener(MediaPlayer::start);
            p.setOnCompletionListener(mp -> {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                stop();
            });
            p.prepareAsync();
            player = p;
        } catch (Exception e) {
            p.release();
            LogUtil.i("MessageAudioControl", "play failed: " + e);
        }
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
