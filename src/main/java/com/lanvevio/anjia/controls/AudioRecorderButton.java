/*
 * A press with the microphone permission starts the VoiceRecorder. The recorder calls back
 * onStarted, which sets recording and startTime, shows the dialog and starts polling the volume.
 * Moves switch the cancel state, and release or cancel ends the take. At the end the recording is
 * either discarded, rejected as too short, or stopped and reported. recording, wantCancel and
 * startTime are shared between the touch events and the recorder callback, and handler runs the
 * delayed tasks.
 */
package com.lanvevio.anjia.controls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.account.VoiceRecordDialog;
import app.account.VoiceRecorder;
import app.data.AppConfig;
import app.util.DateUtils;

/**
 * Hold to record a voice message (AMR, through VoiceRecorder), slide up to cancel, release to
 * finish. VoiceRecordDialog shows the volume while recording. A finished recording of at least
 * 0.6 s is handed to the listener with its length and file path.
 */
public class AudioRecorderButton extends Button implements VoiceRecorder.RecordListener {

    public interface AudioFinishRecorderListener {
        void onAudioFinished(float seconds, String filePath);
    }

    /**
     * Length is counted from onStarted, not from the touch down. A release 0.5 s after onStarted
     * is discarded as too short, and 0.6 s or more is kept.
     */
    public static final float MIN_SECONDS = 0.6f;

    public VoiceRecorder recorder;
    public VoiceRecordDialog dialog;
    public AudioFinishRecorderListener listener;
    public Handler handler = new Handler();

    public boolean recording = false;
    public boolean wantCancel = false;
    public long startTime;

    /**
     * Reposts itself every 100 ms and stops once recording turns false. The release also removes
     * any pending post, so no update follows the end of a take.
     */
    public Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                dialog.setVolumeLevel(recorder.getVolumeLevel(7));
                handler.postDelayed(this, 100);
            }
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same folder MessageDetailAdapter plays voice files from.
        String dir = DateUtils.isBlank(AppConfig.recorderDir) ?
                (context.getExternalCacheDir() + File.separator + "recorder_audios") : AppConfig.recorderDir;
        recorder = new VoiceRecorder(dir);
        recorder.setListener(this);
        dialog = new VoiceRecordDialog(context);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the recorder through RecordListener. recording only becomes true here, so until
     * then the move and release handlers do nothing beyond resetting the text.
     */
    @Override
    public void onStarted() {
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        dialog.show();
        dialog.showSwipeUpCancel();
        handler.post(volumeTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, including the down, so that the move, up and cancel events
        // of the same gesture keep coming to this view.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the microphone permission nothing is recorded; the screen asks for it.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    wantCancel = false;
                    setText("松开 结束");
                    recorder.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Sliding more than 50 dp above the button means cancel.
                    boolean cancel = event.getY() < -50 * getResources().getDisplayMetrics().density;
                    // The dialog and text are changed only when the state flips, not on every move
                    // event.
                    if (cancel != wantCancel) {
                        wantCancel = cancel;
                        if (cancel) {
                            dialog.showReleaseToCancel();
                            setText("松开手指，取消发送");
                        } else {
                            dialog.showSwipeUpCancel();
                            setText("松开 结束");
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                // Covers a press without permission, or a release before the recorder reported its
                // start.
                if (!recording) break;
                recording = false;
                handler.removeCallbacks(volumeTask);
                // For example, 1350 ms elapsed gives 1.35 s.
                float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
                // A system cancel of the gesture drops the take even when the finger never slid
                // up.
                if (wantCancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    recorder.discard();
                    dialog.dismiss();
                } else if (seconds < MIN_SECONDS) {
                    recorder.discard();
                    dialog.showRecordTooShort();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A new take may have started within the second and reopened the
                            // dialog; it is then left open.
                            if (!recording) {
                                dialog.dismiss();
                            }
                        }
                    }, 1000);
                } else {
                    // Only this branch keeps the file. The listener gets the path the recorder
                    // reports after stop.
                    recorder.stop();
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onAudioFinished(seconds, recorder.getOutputPath());
                    }
                }
                break;
        }
        return true;
    }
}
