// Stand-in for the NetEase IM SDK class AudioRecorder, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.sdk.misc.DirCacheFileType;
import com.netease.nimlib.session.ImStore;

import java.io.File;

/** Records the microphone into an AAC file under the IM audio cache (nim/audio). */
public class AudioRecorder {
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    /** maxDuration: seconds after which onRecordReachedMaxTime is called (0: no limit). */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        ImStore.rememberContext(context);
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        callback.onRecordReady();
        file = new File(ImStore.cacheDir(DirCacheFileType.AUDIO), System.currentTimeMillis() + ".aac");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDuration > 0) {
            handler.postDelayed(() -> {
                if (recorder != null) callback.onRecordReachedMaxTime(maxDuration);
            }, maxDuration * 1000L);
        }
    }

    /** Ends the recording: kept (onRecordSuccess with its length) or, when cancel, deleted. */
    public void completeRecord(boolean cancel) {
        if (recorder == null) return;
        handler.removeCallbacksAndMessages(null);
        long length = SystemClock.elapsedRealtime() - startedAt;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        release();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (!stopped) {
            file.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /** Ends a recording that reached its limit; kept when isSuccess. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        completeRecord(!isSuccess);
    }

    private void release() {
        if (recorder != null) recorder.release();
        recorder = null;
    }
}
