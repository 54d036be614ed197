// Stand-in for the NetEase IM SDK interface IAudioRecordCallback, written for this project from the app's calls (see README, "Stand-ins").
package com.netease.nimlib.sdk.media.record;

import java.io.File;

/** The course of a recording, reported on the main thread; lengths are in milliseconds. */
public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** The limit (in seconds) given to the recorder was reached; the owner ends the recording. */
    void onRecordReachedMaxTime(int maxTime);
}
