/*
 * Owns at most one MediaRecorder, and a non-null recorder is what isRecording means. start builds
 * it, writes to a new timestamped file, notes the start time and schedules timeUp after
 * maxSeconds. stop and cancel both go through releaseRecorder, which removes timeUp and frees the
 * recorder, before reporting to the listener. Time is measured on the elapsed-realtime clock, so
 * changes to the wall clock do not affect it.
 */
package com.pribetro.school.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pribetro.school.base.L;

import java.io.File;

/**
 * Records one voice message at a time into the app's cache (AAC in .m4a). A recording stops by
 * itself after maxSeconds; stop() hands the file and its length in seconds to the listener,
 * cancel() deletes it.
 */
public class AudioRecordManager {

    public interface AudioRecordManagerListener {
        void onResult(File file, int duration);

        void onCancel();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private int maxSeconds;
    private AudioRecordManagerListener listener;

    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public AudioRecordManager(Context context, int maxSeconds, AudioRecordManagerListener listener) {
        this.context = context;
        this.maxSeconds = maxSeconds;
        this.listener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Seconds recorded so far. */
    public int getSeconds() {
        // Integer division truncates, so 1999 ms counts as 1 second.
        return recorder == null ? 0 : (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public boolean start() {
        // A start while already recording returns true and keeps the current file.
        if (recorder != null) return true;
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            L.i("AudioRecordManager", "record failed: " + e);
            // Frees the partly set-up recorder and removes the empty file. Returning false tells
            // the button not to start its tick.
            releaseRecorder();
            file.delete();
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        // With maxSeconds 60 this is 60000 ms. The long multiplication keeps large values from
        // overflowing int.
        handler.postDelayed(timeUp, maxSeconds * 1000L);
        return true;
    }

    /** Ends the recording; a recording shorter than one second counts as cancelled. */
    public void stop() {
        if (recorder == null) return;
        // Read before the release, since getSeconds returns 0 once recorder is null.
        int seconds = getSeconds();
        boolean stopped = releaseRecorder();
        // 800 ms gives 0 seconds, so the recording is cancelled and the file deleted. A failed
        // recorder stop is cancelled the same way.
        if (!stopped || seconds < 1) {
            file.delete();
            if (listener != null) listener.onCancel();
            return;
        }
        if (listener != null) listener.onResult(file, seconds);
    }

    public void cancel() {
        if (recorder == null) return;
        releaseRecorder();
        file.delete();
        if (listener != null) listener.onCancel();
    }

    private boolean releaseRecorder() {
        // Removed first, so a pending timer from this recording cannot stop a later one early.
        handler.removeCallbacks(timeUp);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            // A failed stop is passed back as false, and stop() then treats the recording as
            // cancelled.
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
