// Stand-in for the NetEase IM SDK class AudioPlayer, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.session.ImStore;

/** Plays one audio file, reporting the position every half second while it plays. */
public class AudioPlayer {
    private final String path;
    private final OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        ImStore.rememberContext(context);
        this.path = path;
        this.listener = listener;
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                listener.onPlaying(player.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    public void start(int audioStreamType) {
        stopPlayer();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(audioStreamType);
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                listener.onPrepared();
                mp.start();
                handler.post(progress);
            });
            player.setOnCompletionListener(mp -> {
                stopPlayer();
                listener.onCompletion();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlayer();
                listener.onError("audio error " + what + "/" + extra);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            stopPlayer();
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    /** Stops a playback; the listener hears onInterrupt when one was going on. */
    public void stop() {
        boolean was = player != null;
        stopPlayer();
        if (was) listener.onInterrupt();
    }

    public void seekTo(int msec) {
        if (player != null) player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void stopPlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
        }
    }
}
