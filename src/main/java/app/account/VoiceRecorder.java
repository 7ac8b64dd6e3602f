/*
 * Records microphone audio into a new AMR narrowband file with a random UUID name in the given
 * directory. stop ends the recording and releases the MediaRecorder but keeps the file. discard
 * also deletes the file and clears outputPath. getVolumeLevel scales the peak amplitude while
 * recording.
 */
package app.account;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder {

    public String directory;

    public MediaRecorder recorder;

    public String outputPath;

    public boolean recording;

    public VoiceRecorder(String directory) {
        this.directory = directory;
    }

    public void discard() {
        // Stopping first ends and releases the recorder before the file is deleted.
        stop();

        if (outputPath != null) {
            File file = new File(outputPath);
            file.delete();

            outputPath = null;
        }
    }

    public final String newFileName() {

        return UUID.randomUUID().toString() + ".amr";
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getVolumeLevel(int max) {

        if (recording) {
            try {
                // Multiplies before dividing to keep integer precision. With max 7 and amplitude
                // 16384: 1 + 7*16384/32768 = 4, and the result stays between 1 and max. After
                // stop, recorder is null but recording stays true, so the exception path returns
                // 1.
                return 1 + max * recorder.getMaxAmplitude() / 32768;
            } catch (Exception ex) {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public void start() {
        try {
            // Cleared first so a failed start leaves getVolumeLevel at 1. Only IOException is
            // swallowed here.
            recording = false;

            File folder = new File(directory);

            if (!folder.exists()) {
                // mkdir creates only the last folder, so the parent directories must already
                // exist.
                folder.mkdir();
            }

            String outputFile = newFileName();

            File file = new File(folder, outputFile);

            outputPath = file.getAbsolutePath();

            recorder = new MediaRecorder();

            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            recorder.prepare();
            recorder.start();
            recording = true;

            if (listener != null) {
                listener.onStarted();
            }
        } catch (IOException e) {
            e.printStackTrace();
            releaseIfNotRecording();
        } catch (RuntimeException e) {
            releaseIfNotRecording();
            // A runtime failure releases the half-built recorder and is then thrown to the caller.
            throw e;
        }
    }

    private void releaseIfNotRecording() {
        if (recorder != null && !recording) {
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        try {
            if (recorder != null) {
                try {
                    recorder.stop();
                } finally {
                    // Release runs even when stop throws, so the recorder is always released and
                    // cleared.
                    recorder.release();
                    recorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecordListener listener;

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public interface RecordListener {
        void onStarted();
    }

}
