/*
 * A hold-to-record button that captures AAC audio while pressed, showing a dialog and an
 * elapsed-seconds label. ACTION_DOWN opens the dialog and starts the recorder, whose onRecordStart
 * starts a one-second timer that updates seconds. Moving the finger above the button (negative Y)
 * switches to cancel mode. Releasing completes the recording, or cancels it in cancel mode, and
 * the recorder callbacks then notify the listener and dismiss the dialog. The dismiss listener
 * resets seconds, stops the recorder and timer, and restores the idle label, so every path back to
 * idle goes through it.
 */
package com.alsavik.app.im.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.alsavik.masti.R;

import app.util.ResourceUtils;
import app.util.StringUtils;
import app.util.ToastUtil;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import permission.PermissionCallback;
import permission.PermissionRequester;

public class RecordButton extends AppCompatButton {

    /**
     * Last tick value from the timer, shown in the label while touching. The dismiss listener
     * resets it to 0, so the next press starts counting from zero.
     */
    public long seconds = 0;
    /**
     * The dialog and its two views stay null until the first ACTION_DOWN. showDialog assigns all
     * three together and replaces them on each press.
     */
    public Dialog dialog;
    public ImageView imageView;
    public TextView textView;
    /**
     * Non-null only while the interval timer runs. stopTimer disposes it and clears it, so calling
     * stopTimer twice is harmless.
     */
    public Disposable timerDisposable;
    /**
     * Replaced with a new instance by each startRecording. It stays null before the first press,
     * which stopRecording checks for.
     */
    public AudioRecorder audioRecorder;

    /**
     * May be null; every call site checks before using it.
     */
    public OnFinishedRecordListener listener;

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context) {
        super(context);
    }

    public interface OnFinishedRecordListener {
        void showRecordBackground();

        void onRecordFinished(File file, float seconds);

        void onRecordCancel();
    }

    /**
     * Fires on every dismiss: cancel, normal finish, too-short recording and a user closing the
     * dialog. Putting the reset here means each of those paths returns the button to its idle
     * label with the timer stopped.
     */
    public final DialogInterface.OnDismissListener dismissListener = dialog -> {
        seconds = 0;
        stopRecording();
        stopTimer();
        setText(R.string.a6s);
    };

    /**
     * interval emits 0, 1, 2, and so on, so after three seconds tick is 3 and the label shows the
     * a6x text formatted with 3. While selected (cancel mode) seconds still advances but the
     * cancel label is left alone.
     */
    private void onTick(Long tick) throws Exception {
        seconds = tick;
        if (!isSelected()) {
            setText(StringUtils.format(ResourceUtils.getString(getContext(), R.string.a6x),
                    tick));
        }
    }

    /**
     * Requires showDialog to have run, since dialog and audioRecorder are used without null
     * checks. Dismissing first runs the dismiss listener, then completeRecord is called with true,
     * where stopRecording passes false.
     */
    public void cancelRecording() {
        //取消录音
        dialog.dismiss();
        audioRecorder.completeRecord(true);
        if (null != listener) {
            listener.onRecordCancel();
        }
    }

    public final void startRecording() {

        // The recorder reports its progress only through these callbacks, so the timer, the result
        // and the cleanup are all driven from here.
        final IAudioRecordCallback callback = new IAudioRecordCallback() {

            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                // The timer starts when the recorder reports it has begun, not at the touch, so
                // seconds counts recorded time.
                startTimer();
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength,
                                        RecordType recordType) {
                //录音成功
                if (audioLength > 1) {
                    notifyFinished(audioFile, audioLength);
                } else {
                    dialog.dismiss();
                    //删除文件
                    audioFile.delete();
                    ToastUtil.showToastById(getContext(),
                            R.string.a6v);
                }
                stopTimer();
            }

            @Override
            public void onRecordFail() {
                // A failure is handled as a cancel, so the listener receives onRecordCancel, and the
                // permission prompt below runs only when RECORD_AUDIO is missing.
                cancelRecording();
                // Both permission callbacks are empty, so a grant does not restart recording; the
                // user has to press again.
                if (!PermissionRequester.isGranted(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    PermissionRequester.with(getContext())
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean isAllGranted) {
                                }

                                @Override
                                public void onDenied(List<String> permissions,
                                                     boolean shouldRequestAgain) {

                                }
                            });
                }
                stopTimer();
            }

            @Override
            public void onRecordReachedMaxTime(int aLong) {
                ToastUtil.showToastById(getContext(), R.string.a6u);
                // Passes the value the recorder reported back to it with true, ending the
                // recording at the limit.
                audioRecorder.handleEndRecord(true, aLong);
            }

            @Override
            public void onRecordCancel() {
                //取消录音
                cancelRecording();
                stopTimer();
            }
        };

        // The 0 argument and the callback are passed straight to the recorder; a new recorder per
        // press keeps no state from earlier recordings.
        audioRecorder = new AudioRecorder(getContext(), RecordType.AAC, 0, callback);
        audioRecorder.startRecord();
    }

    public final void startTimer() {
        //启动时间计时器
        timerDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    public final void showDialog() {

        dialog = new Dialog(getContext(), R.style.a3g);
        @SuppressLint("InflateParams") View view = inflate(getContext(),
                R.layout.d_, null);
        imageView = view.findViewById(R.id.yl);
        textView = view.findViewById(R.id.ym);
        imageView.setImageResource(0);
        imageView.setVisibility(VISIBLE);
        textView.setVisibility(VISIBLE);
        textView.setText(R.string.a6w);

        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        // Recording starts before the dialog is shown. The dismiss listener is attached after
        // show, and from then on it handles every later dismiss.
        startRecording();
        dialog.show();

        dialog.setOnDismissListener(dismissListener);

        if (null != listener) {
            listener.showRecordBackground();
        }
    }

    public final void stopTimer() {
        if (null != timerDisposable) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public final void stopRecording() {
        if (null != audioRecorder) {
            // Completes the recording normally. The outcome arrives later in onRecordSuccess or
            // onRecordFail, not as a return value here.
            audioRecorder.completeRecord(false);
        }
    }

    /**
     * recordTime comes in as a long and is widened to the float that onRecordFinished takes.
     */
    public final void notifyFinished(File audioFile, long recordTime) {
        // Dismissing first runs the dismiss listener's reset before the listener receives the
        // file.
        dialog.dismiss();
        if (null != listener) {
            listener.onRecordFinished(audioFile, recordTime);
        }
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener recordListener) {
        this.listener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float currentY = event.getY();

        // Y is measured from the button's top edge, so negative means the finger is above it. This
        // block runs before the switch on every event, including DOWN and UP, and
        // setSelected(true) also stops onTick from overwriting the cancel label.
        if (null != textView && null != imageView && currentY < 0) {
            textView.setText(R.string.a6y);
            imageView.setImageResource(R.mipmap.dd);
            setText(R.string.a6t);
            setSelected(true);
        } else if (null != textView) {
            textView.setText(R.string.a6w);
            imageView.setImageResource(0);
            setText(StringUtils.format(ResourceUtils.getString(getContext(), R.string.a6x),
                    seconds));
            setSelected(false);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // On the first press textView was still null, so the block above was skipped. The
                // new views get their normal-mode state right after showDialog creates them.
                showDialog();
                if (null != textView) {
                    textView.setText(R.string.a6w);
                    imageView.setImageResource(0);
                    setText(StringUtils.format(
                            ResourceUtils.getString(getContext(), R.string.a6x),
                            seconds));
                    setSelected(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The two conditions are complements, so exactly one runs. At or below the top
                // edge the recording completes; above it the recording is cancelled.
                if (currentY >= 0) {
                    stopRecording();
                } else if (currentY < 0) {
                    cancelRecording();
                }
                setText(R.string.a6s);
                setSelected(false);
                break;
            }
        }

        // Returning true consumes every event, so after ACTION_DOWN the button keeps receiving the
        // move and up events that drive cancel mode and release.
        return true;
    }
}
