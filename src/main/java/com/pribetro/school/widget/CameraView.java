/*
 * Shows a live camera preview inside a VideoView whose surface receives frames from the legacy
 * android.hardware.Camera API. Construction finds the front and back camera ids, selects the back
 * one, builds the VideoView and registers for its surface callbacks. onResume opens the selected
 * camera and acquires a full wake lock, surfaceCreated configures parameters and starts preview,
 * and onPause or surfaceDestroyed release the camera. cancel, determine and changeCamera each
 * release and reopen a camera, then restart preview on the stored holder. Zoom, tap-to-focus and
 * the listener callbacks all work on the shared mCamera field, which is null whenever no camera is
 * open.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class CameraView extends RelativeLayout implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    /**
     * Read by onAutoFocus and onTouchEvent; while it is true, touches on this layout never start
     * onFocusBegin.
     */
    private boolean autoFocus = true;
    private Camera mCamera;
    private VideoView mVideoView;
    /**
     * Parameters read back from the driver at the end of setStartPreview; scale changes the zoom
     * on this object and applies it again.
     */
    private Camera.Parameters mParam;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Height divided by width from the last onMeasure, passed to CameraParamUtil when choosing
     * sizes; a 1080 wide by 1920 tall layout gives about 1.78. It is 0 until the first measure.
     */
    private float screenProp;
    private SurfaceHolder mHolder = null;
    /**
     * Nothing in this class sets it to true, so surfaceCreated depends only on paused, and
     * onResume always takes its else branch.
     */
    private boolean isInPreviewState = false;
    private Context mContext;
    /**
     * Camera ids start at -1 and keep that value when no camera faces the matching way;
     * Camera.open(-1) then fails inside getCamera, which returns null.
     */
    private int SELECTED_CAMERA = -1;
    private int CAMERA_POST_POSITION = -1;
    private int CAMERA_FRONT_POSITION = -1;
    /**
     * Last zoom level applied, so scale skips setParameters when the level has not changed.
     */
    private int nowScaleRate = 0;

    private boolean supportCapture = false;
    private Bitmap pictureBitmap;

    private CameraViewListener cameraViewListener;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Created here, acquired in onResume and released in onPause, so those two calls must stay
        // paired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, ":Sight Lock");
        // Must run before the selection below, which relies on the ids it fills in.
        findAvailableCameras();
        SELECTED_CAMERA = CAMERA_POST_POSITION;
        initView();
        mHolder = mVideoView.getHolder();
        // Registering this view as the callback lets the surface lifecycle drive when preview
        // starts and when the camera is released.
        mHolder.addCallback(this);
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
    }

    /**
     * Reopens the selected camera and restarts preview on the last holder that surfaceChanged
     * stored.
     */
    public void cancel() {
        releaseCamera();
        mCamera = getCamera(SELECTED_CAMERA);
        setStartPreview(mCamera, mHolder);
    }

    /**
     * The listener receives the current pictureBitmap before the camera is reopened and preview
     * restarts.
     */
    public void determine() {
        if (cameraViewListener != null)
            cameraViewListener.captureSuccess(pictureBitmap);
        releaseCamera();
        mCamera = getCamera(SELECTED_CAMERA);
        setStartPreview(mCamera, mHolder);
    }

    public void quit() {
        if (cameraViewListener != null)
            cameraViewListener.quit();
    }

    /**
     * deltaScale is divided by 50 and truncated: 260 gives zoom 5, which is applied only if it is
     * below getMaxZoom and differs from nowScaleRate. Negative values are ignored. nowScaleRate is
     * updated even if setParameters throws.
     */
    public void scale(float deltaScale) {
        if (mCamera == null || mParam == null)
            return;
        if (mParam.isZoomSupported()) {
            if (deltaScale < 0) return;
            int scaleRate = (int) (deltaScale / 50);
            if (scaleRate < mParam.getMaxZoom() && scaleRate >= 0 && nowScaleRate != scaleRate) {
                try {
                    mParam.setZoom(scaleRate);
                    mCamera.setParameters(mParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                nowScaleRate = scaleRate;
            }
        }
    }

    public void setCameraViewListener(CameraViewListener cameraViewListener) {
        this.cameraViewListener = cameraViewListener;
    }

    /**
     * The VideoView fills the width, is centred, and a click on it triggers one autofocus pass
     * with this view as the callback.
     */
    private void initView() {
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        // 选择全屏尺寸
        mVideoView = new VideoView(mContext);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mVideoView.setLayoutParams(layoutParams);
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCamera != null) {
                    android.util.Log.i("test", "触摸对焦");
                    mCamera.autoFocus(CameraView.this);
                }
            }
        });
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(mVideoView);
    }

    /**
     * Does nothing unless a camera is open. It toggles between the two ids; with only one camera
     * the other id is -1, getCamera returns null and setStartPreview just logs.
     */
    public void changeCamera() {
        if (mCamera == null)
            return;
        releaseCamera();
        if (SELECTED_CAMERA == CAMERA_POST_POSITION)
            SELECTED_CAMERA = CAMERA_FRONT_POSITION;
        else
            SELECTED_CAMERA = CAMERA_POST_POSITION;
        mCamera = getCamera(SELECTED_CAMERA);
        setStartPreview(mCamera, mHolder);
    }

    @Override
    protected void onLayout(boolean flag, int l, int t, int r, int b) {
        super.onLayout(flag, l, t, r, b);
    }

    /**
     * Returns null instead of throwing, so callers must handle an absent camera.
     */
    private Camera getCamera(int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * The order matters. Parameters are read, sizes and focus mode are set, they are applied, then
     * read back so mParam matches what the driver accepted. Only then is the surface attached,
     * preview started and autofocus begun.
     */
    private void setStartPreview(Camera camera, SurfaceHolder surfaceHolder) {
        if (camera == null) {
            android.util.Log.i("test", "相机为null");
            return;
        }
        try {
            mParam = camera.getParameters();
            // The requested size comes from CameraParamUtil using the supported sizes, screenProp
            // and a 1280x720 default; when it returns null, the camera's current preview size is
            // kept.
            Camera.Size previewSize = CameraParamUtil.getInstance().getPreviewSize(mParam
                    .getSupportedPreviewSizes(), 1000, screenProp, camera.new Size(1280, 720));
            if (previewSize == null) {
                previewSize = mParam.getPreviewSize();
            }
            if (previewSize != null)
                mParam.setPreviewSize(previewSize.width, previewSize.height);
            if (supportCapture) {
                Camera.Size pictureSize = CameraParamUtil.getInstance().getPictureSize(mParam
                        .getSupportedPictureSizes(), 1200, screenProp);
                mParam.setPictureSize(pictureSize.width, pictureSize.height);
                if (CameraParamUtil.getInstance().isSupportedPictureFormats(mParam.getSupportedPictureFormats(),
                        ImageFormat.JPEG)) {
                    mParam.setPictureFormat(ImageFormat.JPEG);
                    mParam.setJpegQuality(100);
                }
            }
            if (CameraParamUtil.getInstance().isSupportedFocusMode(mParam.getSupportedFocusModes(),
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                mParam.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(mParam);
            mParam = camera.getParameters();
            try {
                camera.setPreviewDisplay(surfaceHolder);
                // A fixed 90 degree rotation is applied, whatever the device orientation.
                camera.setDisplayOrientation(90);
                camera.startPreview();
                // Exceptions here and in the outer block are only printed; the camera stays open
                // and assigned.
                camera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (null != mCamera) {
            // The preview callback is cleared before stopping, and the field is nulled after
            // release, so a repeated call does nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocus)
            if (SELECTED_CAMERA == CAMERA_POST_POSITION) {
            }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = MeasureSpec.getSize(widthMeasureSpec);
        float height = MeasureSpec.getSize(heightMeasureSpec);
        // Stores the aspect ratio that later setStartPreview calls use.
        screenProp = height / width;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Uses the camera opened by onResume; if that camera is null, setStartPreview returns
        // early.
        if (!isInPreviewState && !paused) {
            setStartPreview(mCamera, holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the latest holder, which cancel, determine and changeCamera reuse.
        mHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The listener is told to quit before the camera is released.
        if (cameraViewListener != null)
            cameraViewListener.quit();
        releaseCamera();
    }

    private boolean paused;

    public void onResume() {
        // Opens the camera again for the current selection; preview starts when the surface is
        // created.
        mCamera = getCamera(SELECTED_CAMERA);
        if (isInPreviewState)
            mVideoView.resume();
        else
            paused = false;
        wakeLock.acquire();
    }

    public void onPause() {
        // paused blocks surfaceCreated from starting preview until onResume clears it.
        paused = true;
        releaseCamera();
        wakeLock.release();
    }

    /**
     * If several cameras face the same way, the last index wins.
     */
    private void findAvailableCameras() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int nums = Camera.getNumberOfCameras();
        for (int i = 0; i < nums; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                CAMERA_FRONT_POSITION = i;
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                CAMERA_POST_POSITION = i;
        }
    }

    /**
     * Starts one autofocus pass; on success it cancels focusing and calls onFocusEnd, and an
     * exception from autoFocus also ends in onFocusEnd.
     */
    public void onFocusBegin(float x, float y) {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            mCamera.cancelAutoFocus();
                            onFocusEnd();
                        }
                    }
                });
            } catch (Exception e) {
                onFocusEnd();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Manual focus runs only when autoFocus is off, on a finger-down event, with the back
        // camera selected.
        if (!autoFocus && event.getAction() == MotionEvent.ACTION_DOWN && SELECTED_CAMERA == CAMERA_POST_POSITION
                && !isInPreviewState) {
            onFocusBegin(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    public void onFocusEnd() {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    /**
     * Callback contract for the view's host; quit is raised by both quit() and surfaceDestroyed.
     */
    public interface CameraViewListener {
        void recordSuccess(String url, int second);

        void captureSuccess(Bitmap bitmap);

        void quit();
    }

}
