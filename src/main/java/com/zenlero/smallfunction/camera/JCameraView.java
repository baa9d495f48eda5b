/*
 * Drives an android.hardware.Camera inside a custom view. It inflates a layout with a SurfaceView
 * preview and three buttons, opens the back camera in onResume, and starts the preview once both
 * the camera is open and the surface exists, whichever happens last. A click on the capture button
 * takes a JPEG, rotates it and hands the Bitmap to the JCameraListener. A long press starts a
 * MediaRecorder on the unlocked camera; lifting the finger stops it and hands over the file path
 * and the first frame. onPause releases the recorder and the camera, and failures go to the
 * ErrorListener.
 */
package com.zenlero.smallfunction.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zenlero.smallfunction.R;
import com.zenlero.smallfunction.camera.listener.ClickListener;
import com.zenlero.smallfunction.camera.listener.ErrorListener;
import com.zenlero.smallfunction.camera.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

/**
 * Camera view on the back camera: a preview, a capture button that takes a photo on a click and,
 * with {@link #BUTTON_STATE_BOTH}, records a video while it is held, and a left and a right button.
 * The screen forwards its onResume and onPause.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    /** The capture button only takes photos. */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    /** A click takes a photo, holding the button records a video. */
    public static final int BUTTON_STATE_BOTH = 0x103;

    private final SurfaceView preview;
    private final View captureButton;
    private final View leftButton;
    private final View rightButton;
    /**
     * Set by the surface callbacks. startPreview waits for it, because a preview cannot be
     * attached before the surface exists.
     */
    private boolean surfaceReady;
    /**
     * Null while closed or after a failed open. takePicture, startRecording and startPreview do
     * nothing then.
     */
    private Camera camera;
    /**
     * Degrees to turn the camera image to match the screen. It is used for the preview, the saved
     * photo and the video's orientation hint.
     */
    private int rotation;
    /**
     * Non-null from the moment startRecording builds it until releaseRecorder runs. The touch
     * listener and takePicture check it.
     */
    private MediaRecorder recorder;
    private String videoPath;
    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private int mediaQuality;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this);
        preview = findViewById(R.id.camera_preview);
        captureButton = findViewById(R.id.camera_capture);
        leftButton = findViewById(R.id.camera_left);
        rightButton = findViewById(R.id.camera_right);
        preview.getHolder().addCallback(this);
        captureButton.setOnClickListener(v -> takePicture());
        // Returning true consumes the long press, so no click follows. startRecording returns true
        // even after a failure, so such a press never falls through to a photo. With
        // BUTTON_STATE_ONLY_CAPTURE this returns false, and lifting the finger then fires the
        // click, which takes a photo.
        captureButton.setOnLongClickListener(v -> features == BUTTON_STATE_BOTH && startRecording());
        captureButton.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // Lifting or cancelling the press ends a running recording. Returning false lets the
            // view's own click and long-press handling still see every event.
            if (recorder != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                stopRecording();
            }
            return false;
        });
    }

    /** The folder recorded videos are saved in. */
    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** {@link #BUTTON_STATE_ONLY_CAPTURE} or {@link #BUTTON_STATE_BOTH}. */
    public void setFeatures(int features) {
        this.features = features;
    }

    /** The video bit rate, in bits per second. */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftButton.setOnClickListener(v -> listener.onClick());
    }

    public void setRightClickListener(ClickListener listener) {
        rightButton.setOnClickListener(v -> listener.onClick());
    }

    /** Opens the back camera and starts its preview. */
    public void onResume() {
        // Scans cameras in id order and keeps the first back-facing one; -1 means none was found.
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The loop stops as soon as a back camera is found, so info still describes that camera
        // when its orientation is read below.
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        try {
            if (cameraId < 0) {
                throw new RuntimeException("no back camera");
            }
            camera = Camera.open(cameraId);
            int displayRotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // Sensor orientation minus the display rotation in degrees, kept within 0 to 359.
            // Example: a 90 degree sensor with the display at rotation 1 (90 degrees) gives (90 -
            // 90 + 360) % 360 = 0. At rotation 0 it gives 90.
            rotation = (info.orientation - displayRotation * 90 + 360) % 360;
            camera.setDisplayOrientation(rotation);
        } catch (RuntimeException e) {
            // Reached when there is no back camera or when Camera.open or a call after it throws.
            // The field is reset so later calls see the camera as closed.
            camera = null;
            errorListener.onError();
            return;
        }
        // Does nothing yet if the surface is not ready; surfaceCreated starts the preview later.
        startPreview();
    }

    /** Drops a recording in progress and releases the camera. */
    public void onPause() {
        if (recorder != null) {
            releaseRecorder();
            // The unfinished file is deleted, and no listener is told about the recording.
            new File(videoPath).delete();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Makes the view ready for the next capture after the last one was not used (type 1, the only
     * one its screens pass): the preview runs again.
     */
    public void resetState(int type) {
        // type is not read, so any value just restarts the preview.
        startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open and only the preview stops; surfaceCreated restarts the preview on
        // the same camera.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // The holder is attached on every start because the surface may have been recreated
            // since the last preview.
            camera.setPreviewDisplay(preview.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            errorListener.onError();
        }
    }

    private void takePicture() {
        // No photo while recording, because the recorder is using the unlocked camera.
        if (camera == null || recorder != null) {
            return;
        }
        try {
            // Only the third callback, the JPEG one, is given, so data is the encoded JPEG bytes.
            camera.takePicture(null, null, (data, takenBy) -> {
                // The camera stops its preview for a picture.
                startPreview();
                Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (picture == null) {
                    errorListener.onError();
                    return;
                }
                Matrix matrix = new Matrix();
                // The picture comes out in sensor orientation. Turning it by the preview's
                // rotation makes it match the screen: with rotation 90, a landscape sensor image
                // becomes portrait.
                matrix.postRotate(rotation);
                jCameraListener.captureSuccess(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true));
            });
        } catch (RuntimeException e) {
            errorListener.onError();
        }
    }

    private boolean startRecording() {
        if (camera == null) {
            return false;
        }
        // Without the audio permission no recorder is built. true is still returned, so the press
        // is used up and no photo follows.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errorListener.AudioPermissionError();
            return true;
        }
        // saveVideoPath must be set first, otherwise new File(null) throws. mkdirs creates the
        // folder and any missing parents.
        new File(saveVideoPath).mkdirs();
        // The millisecond timestamp makes names differ for recordings started at least a
        // millisecond apart.
        videoPath = saveVideoPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        // The size is read before unlock, so the video is recorded at the size the preview shows.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // unlock hands the camera to MediaRecorder; releaseRecorder locks it back.
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            // These calls follow MediaRecorder's required order: sources, then output format, then
            // encoders and settings, then output file, prepare and start. A different order throws
            // IllegalStateException, which the catch below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(size.width, size.height);
            recorder.setVideoEncodingBitRate(mediaQuality);
            // Only tags the file with the preview's rotation, so players can show it upright. The
            // frames themselves are not turned.
            recorder.setOrientationHint(rotation);
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and the camera locked again, and the error is
            // reported.
            releaseRecorder();
            errorListener.onError();
        }
        return true;
    }

    private void stopRecording() {
        Bitmap firstFrame = null;
        try {
            // stop throws a RuntimeException when nothing usable was recorded, which leaves
            // firstFrame null.
            recorder.stop();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // getFrameAtTime(0) gives a frame at or near the start, or null if none can be read.
            firstFrame = retriever.getFrameAtTime(0);
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // A recording too short to hold a frame.
        }
        // The camera is locked back before the preview restarts.
        releaseRecorder();
        startPreview();
        // No frame means the clip counts as failed: the file is deleted and only onError is
        // called.
        if (firstFrame == null) {
            new File(videoPath).delete();
            errorListener.onError();
            return;
        }
        // The path is the one built in startRecording, and the file stays on disk for the
        // listener.
        jCameraListener.recordSuccess(videoPath, firstFrame);
    }

    private void releaseRecorder() {
        // Called after a failed start, after stop, and from onPause, always with recorder and
        // camera set. camera.lock takes the camera back from MediaRecorder so the preview and
        // photos can use it again.
        recorder.release();
        recorder = null;
        camera.lock();
    }
}
