// Stand-in for RongCloud's "sight" short-video recorder screen, sight.ActivitySightVideo (not served
// here). A plain recorder over android.hardware.Camera and android.media.MediaRecorder: one button
// starts recording, a second press (or the time limit) stops it, and the screen returns RESULT_OK
// with the "path" of the MP4 and its "recordTime" in seconds. If the camera or recorder fails it
// returns RESULT_CANCELED. Must be declared in the app manifest.
package sight;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

public class ActivitySightVideo extends Activity {

    private static final String EXTRA_OUTPUT_DIR = "outputDir";
    private static final String EXTRA_MAX_SECONDS = "maxSeconds";
    private static final int DEFAULT_MAX_SECONDS = 10;

    private SurfaceView preview;
    private Button button;
    private Camera camera;
    private MediaRecorder recorder;
    private String path;
    private long startedAt;

    /**
     * Opens the recorder for a result. The two flags the callers pass (always false) change nothing
     * in this stand-in.
     */
    public static void show(Activity activity, int requestCode, boolean flag1, boolean flag2, String outputDir, int maxSeconds) {
        Intent intent = new Intent(activity, ActivitySightVideo.class);
        intent.putExtra(EXTRA_OUTPUT_DIR, outputDir);
        intent.putExtra(EXTRA_MAX_SECONDS, maxSeconds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        button = new Button(this);
        button.setText("录制");
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    private void startRecording() {
        String dir = getIntent().getStringExtra(EXTRA_OUTPUT_DIR);
        if (dir == null) {
            File cache = getExternalCacheDir();
            dir = (cache != null ? cache : getCacheDir()).getPath();
        }
        int maxSeconds = getIntent().getIntExtra(EXTRA_MAX_SECONDS, DEFAULT_MAX_SECONDS);
        new File(dir).mkdirs();
        path = new File(dir, "sight_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            camera = Camera.open();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(path);
            recorder.setMaxDuration(maxSeconds * 1000);
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            button.setText("停止");
        } catch (IOException | RuntimeException e) {
            releaseAll();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseAll();
        if (ok) {
            Intent data = new Intent();
            data.putExtra("path", path);
            data.putExtra("recordTime", String.valueOf(seconds));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void releaseAll() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAll();
    }
}
